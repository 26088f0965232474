package com.brinotro.model.parser;

import android.util.Log;

import com.brinotro.model2.AppState;
import com.brinotro.model2.Category;
import com.brinotro.model2.Newspaper;
import com.brinotro.model2.ResultCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryListParser implements CategoryListSpec {
	private final String keyId       = "id";
	private final String keyTitle							  = "title";
	private final String keyCategoryPhoto  		  = "category_photo";
	private final String keyNewspaper               = "newspaper";
	private final String keyNewsId							  = "id";
	private final String keyNewsTitle						  = "title";
	private final String keyText					          = "text";
    private final String keySite							  = "site";
	private final String keyEmail				        = "email";
	private final String keyLogo							  = "logo";    
	private final String keyPhoto                   = "photo";
	private final String keyLike						 	     = "like";
    private final String keyDescription             = "description";
	private final String keyLiked							  = "liked";

    @Override
    public Object parse(Object response) {
        return parseCategories((String)response);
    }
    
    /**
     * Rebuilds AppState.categories from a JSON array of categories. Null input gives
     * ER_NULL_VALUE. A bad outer array or a bad category field gives ER_JSON_PARSE. Otherwise the
     * result is SUCCESS.
     */
    private ResultCode parseCategories(String response) {
        if ( response != null ) {
        	try
        	{
        		// The list is cleared before parsing starts, so a failure partway leaves only the
        		// categories added before it.
        		AppState.categories.clear();
        		System.gc();
        		Category category;
        		Newspaper newspaper;   
        		JSONObject jsonCategory;
        		JSONArray categories = new JSONArray(response);
    			for( int j = 0 ; j < categories.length() ; j++ ) {
    				jsonCategory = categories.getJSONObject(j);
    				category = new Category();
    				category.setName(jsonCategory.getString(keyId));
    				category.setDate(jsonCategory.getString(keyTitle));
    				category.setDescription(jsonCategory.getString(keyCategoryPhoto));  
    				// Errors inside a category's "newspaper" array are caught here. The category
    				// is still added, and its pages stay as Category left them, because setPages
    				// is skipped.
    				try
    				{
			            JSONArray newspapers = jsonCategory.getJSONArray(keyNewspaper);
			            List<Newspaper> items = new ArrayList<Newspaper>();

			            for (int i = 0; i < newspapers.length(); i++) {
			            	JSONObject item = newspapers.getJSONObject(i);
			                newspaper = new Newspaper();
							// Each newspaper keeps a reference back to the category that holds it.
							newspaper.setNewspaper(category);
			                newspaper.setUrl(item.getString(keyNewsId));
			                newspaper.setThumbUrl(item.getString(keyNewsTitle));
			                newspaper.setPreviewUrl(item.getString(keyText));
			                newspaper.setName(item.getString(keySite));              
			                newspaper.setLabel(item.getString(keyEmail));  
			                newspaper.setDescription(item.getString(keyLogo));   
			                newspaper.setKey(item.getString(keyPhoto));
			                newspaper.setNumber(item.getInt(keyLike));
			                newspaper.setPath(item.getString(keyDescription));
			                newspaper.setSelected(item.getBoolean(keyLiked));
			                items.add(newspaper);
			            }            
						category.setPages((Newspaper[])items.toArray(new Newspaper[items.size()]));
    				}
    				catch(Exception e){Log.i("Info","news Not Found:)");}
					AppState.categories.add(category);
    			}
        	}
        	catch( Exception e ) {
				return ResultCode.ER_JSON_PARSE;
			}
			return ResultCode.SUCCESS;
		}
		return ResultCode.ER_NULL_VALUE;
	}
}
