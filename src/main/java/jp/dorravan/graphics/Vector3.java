/*
 * Mutable three-float point; TextureSprite uses its z as draw depth.
 */
package jp.dorravan.graphics;

public class Vector3 {
	public float x;
	public float y;
	public float z;
	
	public Vector3(float x,float y, float z){
		this.x=x;
		this.y=y;
		this.z=z;
	}
}
