/*
 * Draws 2D sprites, text, lines and rectangles with OpenGL ES 1.x, taking positions in logical
 * pixels measured from the top-left of the screen. setRenderContext installs a static GL handle
 * and scale. The text, line, rectangle, color and line-width methods use that handle, so it must
 * be called before them. Images are loaded from a raw resource into a power-of-two texture and
 * drawn by region through the OES draw-texture extension. Text is drawn onto a fresh bitmap on
 * each call, uploaded as a new texture and drawn as a quad. Paint, text buffers, screen size,
 * colors and fadeValue are static fields of Agepan_RPG1, shared with the rest of the program.
 */
package jp.dorravan.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import jp.dorravan.Agepan_RPG1.Agepan_RPG1;

public class TextureSprite {
	/**
	 * Shared by every instance and null until setRenderContext runs. drawCropped,
	 * drawCroppedScaled and loadTexture take their own gl parameter, which hides this field inside
	 * them.
	 */
	private static GL10 gl=null;
	/**
	 * Screen pixels per logical pixel. Dividing screenWidth by scale gives the logical width that
	 * the coordinate conversions map onto the GL range.
	 */
	private static float scale;

	/**
	 * loadTexture binds this value as the texture name. No shown code changes it.
	 */
	public static int nextTextureId=0;
	public int textureId;
	public int cropX;
    public int cropY; 
    public int imageWidth; 
    public int imageHeight;
    public float displayWidth;
    public float displayHeight;
    public boolean visible=true;
    
	/**
	 * Filled with a new texture name by glGenTextures in loadTexture.
	 */
	int[] textureIds = new int[1];
	public Vector3 offset=new Vector3(0.0f,0.0f,0.0f);
	/**
	 * Power-of-two padded size chosen by setTextureSize. It is zero until a texture is loaded.
	 */
	int textureWidth=0;
	int textureHeight=0;
	
	public TextureSprite() {
	}
	
	/**
	 * GL pointer calls need a direct buffer in native byte order. Each float takes
	 * Float.SIZE/Byte.SIZE = 4 bytes, so 8 floats give 32 bytes. The position is reset to 0 so GL
	 * reads from the first element.
	 */
	public static FloatBuffer toFloatBuffer(final float[] array)
	{
	  final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(array.length*Float.SIZE/Byte.SIZE);
	  byteBuffer.order(ByteOrder.nativeOrder());
	  final FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
	  floatBuffer.put(array);  
	  floatBuffer.position(0); 
	  return floatBuffer;
	}
	
    /**
     * Each call deletes the previous text texture, then generates a new one and binds it. It
     * paints buf in up to three passes onto a 512x32 bitmap, uploads the bitmap and draws it as a
     * textured quad at (x, y).
     */
    public static void drawOutlinedText(final String buf, float x, float y){
		if(Agepan_RPG1.textTextureId!=0){
			// もうテクスチャはいらないので削除
			gl.glDeleteTextures(1, Agepan_RPG1.tmpTextures, 0);
		}			
		// テクスチャ生成
		gl.glGenTextures(1, Agepan_RPG1.tmpTextures, 0);
		Agepan_RPG1.textTextureId = Agepan_RPG1.tmpTextures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, Agepan_RPG1.textTextureId);
	
		Agepan_RPG1.textBuffer.delete(0, Agepan_RPG1.textBuffer.length());
		Agepan_RPG1.textBuffer.append(buf);
		// Maps logical pixels to the -1..1 range, with y negated because GL's y axis points up.
		// With screenWidth 960 and scale 2 the half-width is 240, so x=120 gives 120/240-1 = -0.5.
		float toX=x/(Agepan_RPG1.screenWidth/scale/2)-1f;
		float toY=-(y/(Agepan_RPG1.screenHeight/scale/2)-1f);
		// textSize/length*23*length reduces to textSize*23 for any non-empty text, so the quad
		// width does not depend on the text length. For example, textSize 20 gives 460 logical
		// pixels. With an empty string the product is NaN. The quad height is textSize*1.5.
		float toX2=(x+(Agepan_RPG1.paint.getTextSize()/Agepan_RPG1.textBuffer.length()*23)*Agepan_RPG1.textBuffer.length())/(Agepan_RPG1.screenWidth/scale/2)-1f;
		float toY2=-((y+Agepan_RPG1.paint.getTextSize()*1.5f+0)/(Agepan_RPG1.screenHeight/scale/2)-1f);
		float texture[] = {
				toX, toY2,
				toX2, toY2,
				toX, toY,
				toX2, toY
		};
		Agepan_RPG1.vertexBuffer = toFloatBuffer(texture);
		// The texture-coordinate buffer is rebuilt from Agepan_RPG1.texCoords on every call.
		Agepan_RPG1.texCoordBuffer=toFloatBuffer(Agepan_RPG1.texCoords);
	
		// テクスチャ用ビットマップを生成
		Bitmap bmp = Bitmap.createBitmap(512,32, Bitmap.Config.ARGB_8888);
		// The bitmap has a fixed 512x32 size, so glyphs drawn beyond it are cut off.
		Canvas canvas = new Canvas(bmp);

		// 外線の描画
		if(Agepan_RPG1.textOutline==1){
			// Runs only when textOutline is 1. It draws a 5-pixel, partly transparent grey stroke
			// one pixel to the right of the later passes.
			Agepan_RPG1.paint.setStyle(Paint.Style.STROKE);
			Agepan_RPG1.paint.setColor(Color.argb(200, 70, 70, 70));
			Agepan_RPG1.paint.setStrokeWidth(5);
			canvas.drawText(Agepan_RPG1.textBuffer.toString(), 3, Agepan_RPG1.paint.getTextSize(), Agepan_RPG1.paint);
		}

		// The text baseline sits bw pixels above textSize.
		float bw=1;
		// 文字枠
		Agepan_RPG1.paint.setColor(Color.rgb(30, 30, 30));
		Agepan_RPG1.paint.setStyle(Paint.Style.STROKE);
		// Draws a dark stroke 3+bw = 4 pixels wide first. The fill pass then paints over its
		// inside at the same position, so this order keeps a dark border around each glyph.
		Agepan_RPG1.paint.setStrokeWidth(3+bw);
		canvas.drawText(Agepan_RPG1.textBuffer.toString(), 2, Agepan_RPG1.paint.getTextSize()-bw, Agepan_RPG1.paint);
		// 塗りつぶし
		Agepan_RPG1.paint.setColor(Color.rgb(Agepan_RPG1.colorRed, Agepan_RPG1.colorGreen, Agepan_RPG1.colorBlue));
		// The fill style is set again because the previous pass left the shared paint in STROKE
		// mode.
		Agepan_RPG1.paint.setStyle(Paint.Style.FILL);
		Agepan_RPG1.paint.setStrokeWidth(1);
		canvas.drawText(Agepan_RPG1.textBuffer.toString(), 2, Agepan_RPG1.paint.getTextSize()-bw, Agepan_RPG1.paint);
	
		// テクスチャにビットマップを転送
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		// These parameters apply to the texture bound just after generation. Clamping keeps edge
		// texels from wrapping to the opposite side.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		// texImage2D has already copied the pixels to GL, so the bitmap can be freed here.
		bmp.recycle();
			
        // Point to our buffers
        gl.glEnable(GL10.GL_TEXTURE_2D);
        
		// テクスチャを設定
        gl.glBindTexture(GL10.GL_TEXTURE_2D, Agepan_RPG1.textTextureId);
        // The four vertices run bottom-left, bottom-right, top-left, top-right, which a triangle
        // strip turns into one quad.
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, Agepan_RPG1.vertexBuffer);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Agepan_RPG1.texCoordBuffer);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glPushMatrix();
        gl.glRotatef(0, 0, 0, -1);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();
        // Only the texture-coordinate array is disabled afterwards; the vertex array stays
        // enabled.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	
	/**
	 * Must run before any method that uses the static gl, or those calls throw a
	 * NullPointerException.
	 */
	public static void setRenderContext(GL10 g,float s){
		gl=g;
		scale=s;
	}
	/**
	 * Follows the same steps as drawOutlinedText but with only the fill pass, so the text has no
	 * border.
	 */
	public static void drawText(final String buf, float x, float y){

		if(Agepan_RPG1.textTextureId!=0){
			// もうテクスチャはいらないので削除
			gl.glDeleteTextures(1, Agepan_RPG1.tmpTextures, 0);
		}			
		// テクスチャ生成
		gl.glGenTextures(1, Agepan_RPG1.tmpTextures, 0);
		Agepan_RPG1.textTextureId = Agepan_RPG1.tmpTextures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, Agepan_RPG1.textTextureId);
	
		Agepan_RPG1.textBuffer.delete(0, Agepan_RPG1.textBuffer.length());
		Agepan_RPG1.textBuffer.append(buf);
		float toX=x/(Agepan_RPG1.screenWidth/scale/2)-1f;
		float toY=-(y/(Agepan_RPG1.screenHeight/scale/2)-1f);
		float toX2=(x+(Agepan_RPG1.paint.getTextSize()/Agepan_RPG1.textBuffer.length()*23)*Agepan_RPG1.textBuffer.length())/(Agepan_RPG1.screenWidth/scale/2)-1f;
		float toY2=-((y+Agepan_RPG1.paint.getTextSize()*1.5f+0)/(Agepan_RPG1.screenHeight/scale/2)-1f);
		float texture[] = {
				toX, toY2,
				toX2, toY2,
				toX, toY,
				toX2, toY
		};
		Agepan_RPG1.vertexBuffer = toFloatBuffer(texture);
		Agepan_RPG1.texCoordBuffer=toFloatBuffer(Agepan_RPG1.texCoords);
	
		// テクスチャ用ビットマップを生成
		Bitmap bmp = Bitmap.createBitmap(512,32, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);

		float bw=1;
		// 塗りつぶし
		Agepan_RPG1.paint.setColor(Color.rgb(Agepan_RPG1.colorRed, Agepan_RPG1.colorGreen, Agepan_RPG1.colorBlue));
		Agepan_RPG1.paint.setStyle(Paint.Style.FILL);
		Agepan_RPG1.paint.setStrokeWidth(1);
		canvas.drawText(Agepan_RPG1.textBuffer.toString(), 2, Agepan_RPG1.paint.getTextSize()-bw, Agepan_RPG1.paint);
	
		// テクスチャにビットマップを転送
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		bmp.recycle();
			
        // Point to our buffers
        gl.glEnable(GL10.GL_TEXTURE_2D);
        
		// テクスチャを設定
        gl.glBindTexture(GL10.GL_TEXTURE_2D, Agepan_RPG1.textTextureId);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, Agepan_RPG1.vertexBuffer);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Agepan_RPG1.texCoordBuffer);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glPushMatrix();
        gl.glRotatef(0, 0, 0, -1);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	
	public void setLineWidth(float width){
		gl.glLineWidth(width);
	}
	
	/**
	 * The alpha is also stored in fadeValue, which drawCropped and drawCroppedScaled later use to
	 * tint sprites.
	 */
	public void setColor(float red, float green, float blue, float alpha){
		gl.glColor4f(red, green, blue, alpha);
		Agepan_RPG1.fadeValue=alpha;
	}
	
	/**
	 * Rounds each dimension up to the next power of two, starting at 32 and capped at 2048. For
	 * example, 100x300 becomes 128x512, and 3000 still gives 2048.
	 */
	public void setTextureSize(int w,int h){
		if(w<=32){
			textureWidth=32;
		}
		else if(w<=64){
			textureWidth=64;
		}
		else if(w<=128){
			textureWidth=128;
		}
		else if(w<=256){
			textureWidth=256;
		}
		else if(w<=512){
			textureWidth=512;
		}
		else if(w<=1024){
			textureWidth=1024;
		}
		else{
			textureWidth=2048;
		}
		if(h<=32){
			textureHeight=32;
		}
		else if(h<=64){
			textureHeight=64;
		}
		else if(h<=128){
			textureHeight=128;
		}
		else if(h<=256){
			textureHeight=256;
		}
		else if(h<=512){
			textureHeight=512;
		}
		else if(h<=1024){
			textureHeight=1024;
		}
		else{
			textureHeight=2048;
		}
	}
	
	/**
	 * Replaces offset with a new Vector3 instead of changing the existing one.
	 */
	public void setRegion(int cropX, int cropY, int imageWidth, int imageHeight,float offsetX,float offsetY,float offsetZ,float displayWidth,float displayHeight){
		this.cropX=cropX;
		this.cropY=cropY;
		this.imageWidth=imageWidth;
		this.imageHeight=imageHeight;
		this.offset=new Vector3(offsetX,offsetY,offsetZ);
		this.displayWidth=displayWidth;
		this.displayHeight=displayHeight;
	}
	/**
	 * Draws a w by h region of the texture, starting at (drawX, drawY), at logical position (x,
	 * y). GL window y starts at the bottom, so with screenHeight 800, scale 2, h 32 and y 10 the
	 * bottom edge is at 800-64-20 = 716.
	 */
	public void drawCropped(GL10 gl,int x,int y,int drawX,int drawY,int w,int h){
		if (visible == false) return;

		gl.glDisable(GL10.GL_DEPTH_TEST);
		// When fadeValue is below 1, all four color components are set to fadeValue. With the ONE,
		// ONE_MINUS_SRC_ALPHA blending set in loadTexture, this fades the sprite evenly.
		if(Agepan_RPG1.fadeValue<1.0){
			gl.glColor4f(Agepan_RPG1.fadeValue, Agepan_RPG1.fadeValue, Agepan_RPG1.fadeValue, Agepan_RPG1.fadeValue);
		}
		else{
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		
		// The negative height makes the crop rectangle run in the opposite vertical direction.
		int crop[] = {
			drawX,h-imageHeight+drawY,
			w, //source width
			-h // source height
		};

		((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
		((GL11Ext)gl).glDrawTexfOES(x*scale, Agepan_RPG1.screenHeight-h*scale-y*scale, offset.z, w*scale, h*scale);
	}

	/**
	 * Uses the same crop as drawCropped, but stretches the w by h source to displayW by displayH
	 * on screen.
	 */
	public void drawCroppedScaled(GL10 gl,int x,int y,int drawX,int drawY,int w,int h,int displayW,int displayH){
		if (visible == false) return;

		gl.glDisable(GL10.GL_DEPTH_TEST);
		if(Agepan_RPG1.fadeValue<1.0){
			gl.glColor4f(Agepan_RPG1.fadeValue, Agepan_RPG1.fadeValue, Agepan_RPG1.fadeValue, Agepan_RPG1.fadeValue);
		}
		else{
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		
		int crop[] = {
				drawX,h-imageHeight+drawY,
				w, //source width
				-h // source height
		};

		((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
		((GL11Ext)gl).glDrawTexfOES(x*scale, Agepan_RPG1.screenHeight-displayH*scale-y*scale, offset.z, displayW*scale, displayH*scale);
	}

	/**
	 * If the resource cannot be decoded, bitmap stays null and setTextureSize throws. The image is
	 * copied into a padded power-of-two bitmap before upload.
	 */
	public void loadTexture(GL10 gl, Resources resources, int id) {
		// テクスチャをロード
		InputStream is = resources.openRawResource(id);
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch(IOException e) {}
		}
		setTextureSize(bitmap.getWidth(),bitmap.getHeight());		

		Bitmap bmp = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// The image is placed at the bottom-left of the padded bitmap. A 100x50 image lands at
		// y=14 in a 128x64 texture.
		canvas.drawBitmap(bitmap, 0,textureHeight-bitmap.getHeight(), Agepan_RPG1.paint);
		
		// Alpha test and premultiplied-style blending are enabled here and stay on for all later
		// draws.
		gl.glEnable(GL10.GL_ALPHA_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
		
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,GL10.GL_MODULATE);
		// テクスチャをロード
		gl.glGenTextures(1, textureIds, 0);
		textureId = nextTextureId;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		// setRegion first records the padded size with a negative height. The next lines overwrite
		// the widths and heights with the decoded image's own size, while cropY keeps the padded
		// height.
		setRegion(0, bmp.getHeight(), bmp.getWidth(), -bmp.getHeight(),0,0,0,bmp.getWidth(),bmp.getHeight());
		
    	imageWidth=bitmap.getWidth();	
    	displayWidth=bitmap.getWidth();
    	imageHeight=bitmap.getHeight();
    	displayHeight=bitmap.getHeight();
    	
		// Both bitmaps are freed once GL holds the pixel data.
		bmp.recycle();
		bitmap.recycle();
	}
	
	/**
	 * Converts both endpoints the same way as the text quads, with z set to 0. The line uses the
	 * current GL color, for example the one set by setColor.
	 */
	public void drawLine(float x,float y,float tx,float ty){
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		
		float vertices2[] = {
				x/(Agepan_RPG1.screenWidth/scale/2)-1f,
				-(y/(Agepan_RPG1.screenHeight/scale/2)-1f),0,
				tx/(Agepan_RPG1.screenWidth/scale/2)-1f, -(ty/(Agepan_RPG1.screenHeight/scale/2)-1f),0
		};

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, toFloatBuffer(vertices2));
		gl.glDrawArrays(GL10.GL_LINES, 0, 2);
	}
	
	/**
	 * 矩形を（x,y）とwidth,heightで示す長方形の枠線だけを書く
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void drawRectOutline(float x,float y,float width,float height){
		// toY is not negated here, so -toY is the top edge. With a half-height of 200, y=100 gives
		// toY=-0.5, so the top is 0.5. A height of 50 then gives a bottom (toY2) of 0.25.
		float toX=x/(Agepan_RPG1.screenWidth/scale/2)-1f;
		float toY=y/(Agepan_RPG1.screenHeight/scale/2)-1f;
		float toX2=toX+(width/(Agepan_RPG1.screenWidth/scale/2));
		float toY2=-toY-(height/(Agepan_RPG1.screenHeight/scale/2));
		// The loop visits top-left, bottom-left, bottom-right and top-right.
		float vertices[] = {
				toX,-toY,
				toX,toY2,
				toX2,toY2,
				toX+(width/(Agepan_RPG1.screenWidth/scale/2)),-toY
		};
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, toFloatBuffer(vertices));
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, 4);
	}
	
	/**
	 * （x,y）を左上とする　width、heightの長方形の範囲を塗りつぶす
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void fillRect(float x,float y,float width,float height){
		// Uses the same conversion as drawRectOutline.
		float toX=x/(Agepan_RPG1.screenWidth/scale/2)-1f;
		float toY=y/(Agepan_RPG1.screenHeight/scale/2)-1f;
		float toX2=toX+(width/(Agepan_RPG1.screenWidth/scale/2));
		float toY2=-toY-(height/(Agepan_RPG1.screenHeight/scale/2));
		// The strip order is top-left, top-right, bottom-left, bottom-right, which makes two
		// triangles covering the rectangle.
		float vertices[] = {
				toX,-toY,
				toX+(width/(Agepan_RPG1.screenWidth/scale/2)),-toY,
				toX,toY2,
				toX2,toY2
		};
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, toFloatBuffer(vertices));
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
