/*
 * Converts between JSON text and objects with fastjson. parseResult turns a reply into a Result;
 * when the text is empty or fails to parse, it returns a Result with nFlag 0 and the message
 * "网络异常". parseObject, toJsonList and toJson return null on empty input or on failure, and
 * toJsonList also returns null for an empty list.
 */
package com.norderel.online.net;

import com.alibaba.fastjson.JSON;
import com.norderel.online.model.Result;
import com.norderel.online.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class JsonUtil {
	public static Result parseResult(String resultStr){
		Result result = null;
		if(StringUtil.isNotEmpty(resultStr)){
			try {
				// ResultTypeReference gives fastjson the Result type to build.
				result = JSON.parseObject(resultStr, new ResultTypeReference());
			} catch (Exception e) {
				e.printStackTrace();
				result = new Result();
				result.setnFlag(0);
				result.setStrError("网络异常");
			}
		}else{
			result = new Result();
			result.setnFlag(0);
			result.setStrError("网络异常");
		}
		return result;
	}
	public static <T extends Serializable>T parseObject(Class<T> clz,String resultStr){
		T result = null;
		if (StringUtil.isNotEmpty(resultStr)) {
			try {
				result = JSON.parseObject(resultStr,clz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public static <T>String toJsonList(List<T> list){
		String json = null;
		if(list!=null&&list.size()!=0){
			try {
				json = JSON.toJSONString(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	public static <T>String toJson(T t){
		String json = null;
		if(t!=null){
			try {
				json = JSON.toJSONString(t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}
}
