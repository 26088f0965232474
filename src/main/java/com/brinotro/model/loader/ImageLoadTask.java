/*
 * Runs the startup data load in the background and drives the loading screen through
 * ImageLoadController. doInBackground chains steps, and each runs only if the one before gave
 * SUCCESS: the date list (fetched when AppState.active, else read from the saved "dates"), the
 * directory settings (fetched, or read back from "dirs"), the category list via loadItems, then
 * the favorites id list. It returns "OK" or "NOK". On "OK", onPostExecute builds
 * AppState.favorites, marks the matching pages and navigates to the main menu; otherwise it shows
 * retry controls. The favorites field carries the ";"-joined id list from the background step to
 * onPostExecute.
 */
package com.brinotro.model.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brinotro.caferesane.MainMenuViewActivity;
import com.brinotro.caferesane.R;
import com.brinotro.controller.ImageLoadController;
import com.brinotro.model.PersianDate;
import com.brinotro.model.db.NewsDatabase;
import com.brinotro.model.parser.CategoryListParser;
import com.brinotro.model.parser.DateListFetcher;
import com.brinotro.model.parser.DirectoryParser;
import com.brinotro.model.prefs.SharedPrefs;
import com.brinotro.model.remote.RemoteService;
import com.brinotro.model2.AppState;
import com.brinotro.model2.Category;
import com.brinotro.model2.Newspaper;
import com.brinotro.model2.RequestType;
import com.brinotro.model2.ResultCode;

import java.util.Arrays;
import java.util.List;

public final class ImageLoadTask extends AsyncTask {

    /**
     * Holds the ";"-separated favorite ids. doInBackground fills it, and onPostExecute splits it;
     * AsyncTask runs onPostExecute on the UI thread after the background step ends.
     */
    private String              favorites;
    private ImageLoadController view;
    
    public ImageLoadTask(ImageLoadController view) {
        this.view = view;
    }
    
    @Override
    protected Object  doInBackground (Object... params) {
        // Every request in this task goes to this one base_url. Requests differ only by the
        // RequestType string and the arguments passed to RemoteService.post.
        String url = view.getContext().getResources().getString(R.string.base_url);
    	
    	SharedPrefs sharedPrefs = new SharedPrefs(view.getContext());
    	String today = PersianDate.today();
    	// The saved list is read before AppState.dates is cleared, so the offline branch can
    	// refill it from the last run.
    	List<String> dates = Arrays.asList(sharedPrefs.getStringArray("dates"));
    	// Cleared first because DateListFetcher appends to AppState.dates rather than replacing
    	// it.
    	AppState.dates.clear();
    	ResultCode result;
    	if ( AppState.active ) {
    		DateListFetcher dlf = new DateListFetcher();
            RequestType request = RequestType.GET_DATES;
            String strResult = RemoteService.post(url, request.toString());
            result = (ResultCode) dlf.parse(strResult);
    	}
    	else {
    		// Offline, the saved dates count as SUCCESS without any check of their content.
    		AppState.dates.addAll(dates);
    		result = ResultCode.SUCCESS;
    	}
    	
    	if ( result == ResultCode.SUCCESS ) {
    		// Joins the dates with ';' and no trailing separator: ["a","b"] becomes "a;b", which
    		// getStringArray("dates") reads back.
    		String names = "";
            for (int i = 0; i < AppState.dates.size(); i++) {
            	if (i<AppState.dates.size()-1)
            		names += AppState.dates.get(i) + ";";
            	else
            		names += AppState.dates.get(i);
            }
            sharedPrefs.putString("dates", names);
    	}
    	
        // The directory request is sent whether or not AppState.active is set. The settings are
        // read back from the saved "dirs" value only when the response fails to parse.
        if ( result == ResultCode.SUCCESS ) {
        	SharedPrefs sharedPrefDirectories = new SharedPrefs(view.getContext());
            DirectoryParser dp = new DirectoryParser();
            RequestType request = RequestType.GET_DIRECTORIES;
            String strResult = RemoteService.post(url, request.toString());
            result = (ResultCode) dp.parse(strResult);
            
			// Saved in the order the fallback below splits it: prefix;update url;category image url.
			if ( result == ResultCode.SUCCESS ) {
				String value = "";
				value = AppState.imageKeyPrefix + ";";
				value += AppState.updateUrl    + ";";
				value += AppState.categoryImageUrl;
				sharedPrefDirectories.putString("dirs", value);
			}
			else {			
				String value = sharedPrefDirectories.getString("dirs");
				// The string "null" means nothing was saved, so the result stays the parse error
				// and the task ends with "NOK". Otherwise the value is split using the three-part
				// layout written above.
				if ( !value.equals("null") ) {
					String[] parts = value.split(";");       			
					AppState.imageKeyPrefix = parts[0];
					AppState.updateUrl    = parts[1];
					AppState.categoryImageUrl   = parts[2];
					result = ResultCode.SUCCESS;
				}			
			}
			
			if ( result == ResultCode.SUCCESS ) {
				result = loadItems(url);
		        // Once loadItems succeeds, the task always returns "OK", since both favorites
		        // branches below set SUCCESS.
		        if (result == ResultCode.SUCCESS) {
		        	// Saved only after loadItems has compared it with today.
		        	sharedPrefs.putString("lastDate", today);
		        	Context context1 = view.getContext();
					SharedPrefs sp = new SharedPrefs(context1);				
					// With no userEmail, favorites come from the saved "favs" or, if none is
					// saved, from the built-in default id list.
					if ( AppState.userEmail == null || AppState.userEmail.equals("") ) {
						String sessionKey = sp.getString("favs");
						favorites = (sessionKey.equals("null"))?"139;75;78;80;110;113;76;84":sessionKey;
						result = ResultCode.SUCCESS;						
					}
					else {
						String response;
						// Online, the server's list arrives in brackets and is turned into the ";"
						// form: "[3,7]" becomes "3;7" and "[]" becomes "". Offline, the saved
						// "favs" is used, and "null" is read as no favorites.
						if ( AppState.active) {
							response = context1.getString(R.string.base_url);
							String ret1 = RemoteService.post(response, RequestType.GET_FAVORITES.toString() + AppState.userEmail);
							if ( ret1.equals("[]") )
								favorites = "";
							else {
								ret1 = ret1.replace("[", "");
								ret1 = ret1.replace("]", "");
								ret1 = ret1.replace(",", ";");
								favorites = ret1;
							}
						}
						else {
							favorites = sp.getString("favs");
							if ( favorites.equals("null") )
								favorites = "";
						}					
						// Whichever branch ran, the resulting list is sent back to the server with
						// SET_FAVORITES.
						response = context1.getString(R.string.base_url);
						String ret2 = RequestType.SET_FAVORITES.toString() + AppState.userEmail;
						// Favorites are sent comma-joined after userEmail: userEmail "u" with
						// favorites "3;7" appends "u;3,7". The response is not checked.
						ret2 += (favorites.equals(""))?"":";" + favorites.replace(";", ",");
						RemoteService.post(response, ret2);				
						result = ResultCode.SUCCESS;
					}
					if ( result == ResultCode.SUCCESS )
						return "OK";
		        }			        
			}
		}
        // Reached when the date, directory or item step failed.
        return "NOK";
    }
    
    @Override
    protected void onPostExecute (Object ret) {
    	String str = ((String)ret);
        view.hideProgressBar();
    	view.hideLoadingMessage();
    	if ( str.equals("OK") ) {
    		// AppState.favorites is rebuilt from scratch on each successful load.
    		AppState.favorites.clear();    		
            String[] items = favorites.split(";");
            // Favorites are matched only against the first category's pages. This requires at
            // least one category in AppState.categories.
            Newspaper[] newspapers = AppState.categories.get(0).getNewspapers();
            if (newspapers!=null) 
                for( int m = 0 ; m < newspapers.length ; m++ )
                    for ( int p = 0 ; p < items.length ; p++ )
                        if (newspapers[m].getNewspaperId().equals(items[p]))
                        {
                            String newsNumber = newspapers[m].getNewspaperId();
                            // The scan of AppState.favorites keeps a page from being added twice.
                            // A favorites string "3;3" matches page 3 twice, but the page is added
                            // once and loadImage runs once.
                            boolean newsLoaded = false;
                            if (AppState.favorites != null && AppState.favorites.size()>0)
                            {
                                for ( int i = 0 ; i < AppState.favorites.size() ; i++ )
                                    if ( newsNumber.equals(AppState.favorites.get(i).getNewspaperId()) ) {
                                        newsLoaded = true;
                                        break;
                                    };
                            }
                            if ( !newsLoaded) {
                            	newspapers[m].loadImage(view.getContext());
                            	newspapers[m].favorite = true;
                                AppState.favorites.add(newspapers[m]);
                            }
                        }
                        
            // Holds one slot per favorite, in the same order as AppState.favorites. A slot changes
            // from -1 to 1 when a page in a later category carries that favorite's id.
            int[] isLoad   = new int[AppState.favorites.size()];
            for ( int i = 0 ; i < isLoad.length ; i++ )
                isLoad[i] = -1;
                
            boolean flag = false;
            // Starts at category 1 and stops once every favorite has been seen. Each matching page
            // is marked favorite, and only the first favorite matching a page is counted.
            for ( int i = 1 ; i < AppState.categories.size() && !flag ; i++ ) {
                Category category = AppState.categories.get(i);
                if ( category.getNewspapers() != null && category.getNewspapers().length > 0 ) {
                    newspapers = category.getNewspapers();
                    for( int j = 0 ; j < newspapers.length  && !flag ; j++ ) {
                        for ( int k = 0 ; k < AppState.favorites.size() ; k++ ) {
                            if ( newspapers[j].getNewspaperId().equals(AppState.favorites.get(k).getNewspaperId()) ) {
                                AppState.categories.get(i).getNewspapers()[j].favorite = true;
                                isLoad[k]        = 1;
                                boolean ok       = true;
                                for ( int l = 0 ; l < isLoad.length ; l++ ) {
                                    if ( isLoad[l] == -1 ) {
                                        ok = false;
                                        break;
                                    }
                                }
                                flag = ok;
                                break;
                            }
                        }
                    }                                
                }
            }
            view.navigateToMainMenu();
    	}
    	else
    	{
    		// Only the failure path shows the log text and the retry and exit controls; the
    		// success path leaves for the main menu.
    		view.showLogText();
    		view.showRetryButton();
    		view.showExitButton();
    	}
    }
        
    /**
     * Runs on the UI thread before doInBackground and hides the retry and exit controls that a
     * failed earlier run left visible.
     */
    @Override
    protected void onPreExecute () {
    	view.showProgressBar();
        view.showLoadingMessage();
    	view.hideLogText();
		view.hideRetryButton();
		view.hideExitButton();
    }
    
    /**
     * Offline, categories are read from the database. Online, GET_LIST is fetched for
     * dates.get(0), plus ";userEmail" when that is set, and on success the database is rewritten
     * with the result.
     */
    private ResultCode loadItems(final String url) {
    	ResultCode result;
    	String currentDate = PersianDate.today();
        SharedPrefs sharedPrefUsers = new SharedPrefs(view.getContext());
    	// Read before doInBackground saves today's date, so it still holds the date of the
    	// previous successful load.
    	String lastDate = sharedPrefUsers.getString("lastDate");
        // Reset to 0 to match the use of dates.get(0) below.
        MainMenuViewActivity.selectedDateIndex = 0;
		// "lcDate" holds the first date of the last list that loaded successfully. It is written
		// only at the end, on SUCCESS.
		String lcDate = sharedPrefUsers.getString("lcDate");
		boolean active = AppState.active;
    	// Offline, AppState.categories and AppState.favorites are emptied and refilled from the
    	// database. Each nested catch rethrows a plain Exception, so the single outer catch turns
    	// a failure to create, open or read the database into ER_DATABASE.
    	if ( !active ) {
    		Log.d("detail", "NOT Clear#####################################");
    		AppState.categories.clear();
        	AppState.favorites.clear();
			NewsDatabase nd = null;
    		try {
    			try {
    				nd = new NewsDatabase(view.getContext());
    			} catch (Exception e) {
    				throw new Exception("Exit with Database error");
    			}
    			try {
    				nd.open();
        			AppState.categories.addAll(Arrays.asList(nd.getCategories()));
            		result = ResultCode.SUCCESS;
    			} catch (Exception e) {
    				throw new Exception("Exit with Database error");
    			}

    		}
    		catch (Exception e) {
    			Log.e("er", "error on load all categories");
    			result = ResultCode.ER_DATABASE;
    		}
    	    finally {
    	    	nd.close();
    		}
    	}
    	else {
        	// The loader is reinitialized when no list date is saved, when the saved lastDate is
        	// not today, or when the newest date differs from the last listed one. dates must be
        	// non-empty here.
        	if ( lcDate.equals("null") || !lastDate.equals(currentDate) ||  !lcDate.equals(AppState.dates.get(0))) {
 				view.initLoader();
 				Log.d("detail", "Clear#####################################");
        	}    		
            RequestType request = RequestType.GET_LIST;
            // With first date "d" and userEmail "u", the request text is GET_LIST followed by
            // "d;u". With no userEmail it ends at "d".
            String value = AppState.dates.get(0);
            if (AppState.userEmail != null && !AppState.userEmail.equals(""))
                value += ";" + AppState.userEmail;
            String str = RemoteService.post(url, request.toString() + value);
            CategoryListParser clp = new CategoryListParser();
            // On SUCCESS, CategoryListParser has replaced AppState.categories with the fetched
            // list.
            result = (ResultCode) clp.parse(str);
    	}
        
        // "lcDate" is saved after either branch. Online, the new list then overwrites the
        // database, so the offline branch can read it later.
        if ( result == ResultCode.SUCCESS ) {
	        sharedPrefUsers.putString("lcDate", AppState.dates.get(0));
	    	if ( active ) {
	    		NewsDatabase nd = null;
	    		try {
	    			try {
	    				nd = new NewsDatabase(view.getContext());
	    			} catch (Exception e) {
	    				throw new Exception("Exit with db error");
	    			}
	    			
	    			try {
	        			nd.open();
	        			// Both tables are emptied first, so the database holds only this list.
	        			// Each insert returns an id, which setId writes back onto the Category or
	        			// Newspaper.
	        			nd.clearCategories();
	                    nd.clearNewspapers();
	                    long index = 0;
	                    for( Category category : AppState.categories ) {
	                    	index   = nd.insertCategory(category.getCategoryId(), category.getTitle(), category.getIconFileName());
	                        category.setId(index);
	                        if (category.getNewspapers()!=null && category.getNewspapers().length>0) {
	                            for ( Newspaper newspaper : category.getNewspapers() )
	                            {
	                            	// Pages are stored under the category's own id string, not
	                            	// under the database index returned above.
	                            	index = nd.insertNewspaper(newspaper.getNewspaperId(), category.getCategoryId(), newspaper.getTitle(), newspaper.getText(), newspaper.getSite(), newspaper.getEmail(), newspaper.getLogo(), newspaper.getPhoto(), newspaper.getLikeCount(), newspaper.getDescription(), newspaper.isLiked());
	                            	newspaper.setId(index);
	                            }
	                        }            
	                    }
	    			} catch (Exception e) {
	    				throw new Exception("Exit with Database error");
	    			}

	    		}
	    		catch (Exception e) {
	    			// A failed save turns a successful fetch into ER_DATABASE. doInBackground then
	    			// returns "NOK" even though AppState.categories already holds the new list.
	    			Log.e("er", "error on saving items");
	    			result = ResultCode.ER_DATABASE;
	    		}
	    	    finally {
	    	    	nd.close();
	    		}
	    	}
        }
        return result;
    }
}
