/*
 * Turns a JSON array of categories into Category objects, each with the Newspaper pages from its
 * "newspaper" array. The result goes into AppState.categories, and the outcome is reported as a
 * ResultCode. A category whose page list fails to parse is still kept, but a failure in its own
 * fields ends the whole parse.
 */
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
	/**
	 * keyId and keyNewsId are the same "id" key. It is read once from each category object and
	 * once from each page object.
	 */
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
        		// Cleared before parsing, so an outer array that fails to parse leaves
        		// AppState.categories empty. A category that fails partway leaves only the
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
    				// A missing category key throws from getString and ends the whole parse with
    				// ER_JSON_PARSE.
    				category.setCategoryId(jsonCategory.getString(keyId));
    				category.setTitle(jsonCategory.getString(keyTitle));
    				category.setIconFileName(jsonCategory.getString(keyCategoryPhoto));  
    				// Errors inside a category's "newspaper" array are caught here. The category
    				// is still added, and its newspapers stay as Category left them, because setNewspapers
    				// is skipped.
    				try
    				{
			            JSONArray newspapers = jsonCategory.getJSONArray(keyNewspaper);
			            List<Newspaper> items = new ArrayList<Newspaper>();

			            for (int i = 0; i < newspapers.length(); i++) {
			            	JSONObject item = newspapers.getJSONObject(i);
			                newspaper = new Newspaper();
							// Each page keeps a back reference to its Category.
							newspaper.setCategory(category);
			                newspaper.setNewspaperId(item.getString(keyNewsId));
			                newspaper.setTitle(item.getString(keyNewsTitle));
			                newspaper.setText(item.getString(keyText));
			                newspaper.setSite(item.getString(keySite));              
			                newspaper.setEmail(item.getString(keyEmail));  
			                newspaper.setLogo(item.getString(keyLogo));   
			                newspaper.setPhoto(item.getString(keyPhoto));
			                // If getInt cannot convert the like value, or getBoolean cannot
			                // convert the liked value, every page already parsed for this category
			                // is discarded, not only the bad one.
			                newspaper.setLikeCount(item.getInt(keyLike));
			                newspaper.setDescription(item.getString(keyDescription));
			                newspaper.setLiked(item.getBoolean(keyLiked));
			                items.add(newspaper);
			            }            
						category.setNewspapers(items.toArray(new Newspaper[items.size()]));
    				}
    				catch(Exception e){Log.i("Info","news Not Found:)");}
					AppState.categories.add(category);
    			}
        	}
        	catch( Exception e ) {
				return ResultCode.ER_JSON_PARSE;
			}
			// An empty array also gives SUCCESS, with no categories, while
			// ImageLoadTask.onPostExecute needs at least one.
			return ResultCode.SUCCESS;
		}
		return ResultCode.ER_NULL_VALUE;
	}
}
