/*
 * Splits a JSON array response into two parts. Gson reads element 0 into the request metadata
 * object. Fastjson binds element 1 to the caller's class and stores it in t. Both results are left
 * in public fields for callers to read after getJson; before that, request_info is an empty object
 * and t is null.
 */
package com.cynorio.info;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;

public class HttpRequestInfo<T> {
	public com.cynorio.info.cons.RequestInfo request_info = new com.cynorio.info.cons.RequestInfo();
	public T t;
	public final ObjectMapper mapper= new ObjectMapper();
	public void getJson(String json_str,Class<T> elementClasses) throws JsonParseException, JsonMappingException, IOException{
		JsonParser parser = new JsonParser();
		JsonElement element = parser.parse(json_str); // json是String符合json具体返回数据结构
		// Throws IllegalStateException if the top level is not an array; with only one element, t
		// keeps its previous value, and elements past index 1 are skipped.
		JsonArray jsonArray = element.getAsJsonArray(); // 返回array(0,1)

		for (int i = 0; i < jsonArray.size(); i++) {
		    JsonElement ele = jsonArray.get(i);
		    if(i==0){
		    	 Gson gson_rq = new Gson();
		    	 request_info = gson_rq.fromJson(ele, com.cynorio.info.cons.RequestInfo.class);
		    }
		    if(i==1){
		        getCollectionType(ArrayList.class, elementClasses);
		        // Fastjson parses the re-serialized text of element 1 as a single object of the
		        // given class, not as a list.
		        t = JSON.parseObject(ele.toString(), elementClasses);
		    }
		}		
		
	}

	/**
	 * 获取泛型的Collection Type
	 * 
	 * @param collectionClass
	 *            泛型的Collection
	 * @param elementClasses
	 *            元素类
	 * @return JavaType Java类型
	 */
	public static JavaType getCollectionType(Class<?> collectionClass,
			Class<?>... elementClasses) {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.getTypeFactory().constructParametricType(collectionClass,
				elementClasses);
	}

	public com.cynorio.info.cons.RequestInfo getRequest_info() {
		return request_info;
	}

	public void setRequest_info(com.cynorio.info.cons.RequestInfo request_info) {
		this.request_info = request_info;
	}


}
