/*
 * Copies three settings from a JSON object into AppState: "photo" into imageKeyPrefix,
 * "ap_download" into updateUrl and "category_photo" into categoryImageUrl.
 */
package com.brinotro.model.parser;

import com.brinotro.model2.AppState;
import com.brinotro.model2.ResultCode;

import org.json.JSONObject;

public final class DirectoryParser implements DirectorySpec {

    @Override
    public Object parse(Object response) {
        return parseDirectories((String)response);
    }

    /**
     * Null gives ER_NULL_VALUE, and bad JSON or a missing key gives ER_JSON_PARSE. Fields set
     * before the failing key keep their new values.
     */
    private static ResultCode parseDirectories(String response) {
        if (response != null) {
        	try
        	{
        		JSONObject jsonDirectories = new JSONObject(response);
        		AppState.imageKeyPrefix = jsonDirectories.getString("photo");
        		AppState.updateUrl    = jsonDirectories.getString("ap_download");
        		AppState.categoryImageUrl   = jsonDirectories.getString("category_photo");
        	}
        	catch( Exception e ) {
				return ResultCode.ER_JSON_PARSE;
			}
			return ResultCode.SUCCESS;
        }
        return ResultCode.ER_NULL_VALUE;
    }
}
