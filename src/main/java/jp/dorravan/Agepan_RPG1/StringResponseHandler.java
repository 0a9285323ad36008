package jp.dorravan.Agepan_RPG1;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/** Hands back the body of an HTTP response as a trimmed string ("" for no body). */
final class StringResponseHandler implements ResponseHandler<String> {
	@Override
	public String handleResponse(HttpResponse response) throws IOException {
		return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8").trim();
	}
}
