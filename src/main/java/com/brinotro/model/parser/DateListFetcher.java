package com.brinotro.model.parser;

import com.brinotro.model2.AppState;
import com.brinotro.model2.ResultCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class DateListFetcher implements DateListSpec {
    @Override
    public Object parse(Object response) {
        return parseDates((String)response);
    }   
    
    private static ResultCode parseDates(String response) {
        if (response != null) {
        	try
        	{
        		// Dates are gathered in a local list first, so a parse error midway adds nothing
        		// to AppState.dates.
        		List<String> dates = new ArrayList<String>();
        		JSONArray userDates = new JSONArray(response);
        		for( int j = 0 ; j < userDates.length() ; j++ )
        			dates.add(userDates.getString(j));        		
                // This appends without clearing, so callers clear AppState.dates beforehand.
                AppState.dates.addAll(dates);
        	}
        	catch( Exception e ) {
    			return ResultCode.ER_JSON_PARSE;
        	}
        	return ResultCode.SUCCESS;
        }
        return ResultCode.ER_NULL_VALUE;
    }   
}
