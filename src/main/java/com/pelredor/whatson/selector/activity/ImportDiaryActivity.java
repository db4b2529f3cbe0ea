/*
 * Lists the files in the pelredor/select/diary folder on external storage as checkable rows and
 * imports the checked ones as rows of the my_select table. genAdapter builds the FObj list and the
 * adapter, and the list view and menu items toggle each FObj's isCheck flag. Import runs in
 * ImportTask, which shows a loading dialog, checks each checked file name, stores it in the shared
 * field fn and calls importData, which reads fn. When the task finishes it clears all checks,
 * reports the outcome in a Crouton and, on success, closes the activity.
 */
package com.pelredor.whatson.selector.activity;

import android.app.ActionBar;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.dataobj.Constant;
import com.pelredor.whatson.selector.adapter.FileListAdapter;
import com.pelredor.whatson.selector.dataobj.FObj;
import com.pelredor.whatson.selector.db.DBManager;
import com.pelredor.whatson.selector.dialog.DialogLoading;
import com.pelredor.whatson.selector.utils.FileUtils;
import com.pelredor.whatson.selector.utils.SmartBarUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportDiaryActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	public static final String TAG = "importDiaryFiles";
	ListView lv_file;
	FileListAdapter adapter;
	DBManager db;
	/**
	 * Menu item ids, matched by onOptionsItemSelected.
	 */
	private static final int ACTION = 0;
	private static final int SELECT_ALL = 1;
	/**
	 * Starts false, so the first menu shows "unselect all" and its first tap clears every check;
	 * each tap then flips it.
	 */
	boolean isToSelectAll;
	/**
	 * Shared with the adapter, so setting isCheck on an element here is what both the list and
	 * ImportTask see.
	 */
	ArrayList<FObj> arr = new ArrayList<FObj>();
	/**
	 * Written by ImportTask on the background thread just before importData reads it, so
	 * importData must only run after fn is set.
	 */
	String fn;
	DialogLoading dialogLoading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar ab = getActionBar();
		if(ab != null)
		{
			ab.setDisplayShowHomeEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayUseLogoEnabled(false);
			ab.setHomeButtonEnabled(true);
			ab.setIcon(R.drawable.logo96);
			ab.setTitle(R.string.title_import_diary);
			SmartBarUtils.setBackIcon(ab, getResources().getDrawable(R.drawable.arrowleft));
		}
		db = DBManager.getInstance();
		setContentView(R.layout.activity_import);
		// genAdapter must run before setView, which hands the adapter to the list. With no SD card
		// or no files, adapter stays null and the list shows nothing.
		genAdapter();
		setView();
	}
	
	private void setView()
	{
		lv_file = (ListView)findViewById(R.id.lv_files);
		
		lv_file.setDividerHeight(1);
		
		lv_file.setAdapter(adapter);
		lv_file.setOnItemClickListener(this);
	}
	
	private void genAdapter()
	{
		if(!FileUtils.checkSDCard())
		{
			Crouton.makeText(this, getString(R.string.info_no_sdcard), Style.ALERT).show();
		}else
		{
			String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String filenames = FileUtils.getFileList(SDPath+Constant.DIR+Constant.FILE_DIARY);
			
			// An empty listing leaves adapter null, which startToImport and batchSelect check for.
			if(!filenames.equals(""))
			{
				String[] strs = filenames.split("\n");
				for(String s:strs)
				{
					FObj fobj = new FObj();
					fobj.isCheck = false;
					// Keeps only the last path segment, e.g.
					// "/mnt/sdcard/pelredor/select/diary/a.txt" gives "a.txt". A line without "/"
					// gives last = -1 and is kept whole.
					int last = s.lastIndexOf("/");
					s = s.substring(last+1);
					fobj.fname = s;
					arr.add(fobj);
					
				}
				adapter = new FileListAdapter(this, arr);
			}
		}
	}
	
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {
        // invalidateOptionsMenu makes this run again, so the old items are cleared before the two
        // are added back.
        menu.clear();
        MenuItem selectAll_unAll;
        if(isToSelectAll)
        {
        	selectAll_unAll = menu.add(0,SELECT_ALL,0,R.string.menu_select_all);
        	selectAll_unAll.setIcon(R.drawable.select_all);
        }else
        {
        	selectAll_unAll = menu.add(0,SELECT_ALL,0,R.string.menu_unselect_all);
        	selectAll_unAll.setIcon(R.drawable.unselect_all);
        }
        
        selectAll_unAll.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        
        MenuItem item = menu.add(0,ACTION,0,getString(R.string.menu_import));
	    item.setIcon(R.drawable.import_files);
        if(item!=null)
        {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        
        return super.onPrepareOptionsMenu(menu);
    }

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ACTION:
			
			startToImport();
			break;
			
		case SELECT_ALL:
			
			// Applies the current mode, then flips it and rebuilds the menu so the label offers
			// the opposite action next.
			batchSelect(isToSelectAll);
			isToSelectAll = !isToSelectAll;
			invalidateOptionsMenu();
			break;
		case android.R.id.home:
			finish();
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is the same FObj held in arr, so toggling it changes the shared state that
		// ImportTask reads; the notify call redraws its checkbox.
		FObj o = (FObj) parent.getItemAtPosition(position);
		o.isCheck = !o.isCheck;
		adapter.notifyDataSetChanged();
	}
	
	public void startToImport()
	{
		if(adapter!=null)
		{
			if(checkSelect())
			{
				new ImportTask().execute();
			}else
			{
				Crouton.makeText(this, R.string.info_no_files_available, Style.ALERT).show();
			}
		}else
		{
			Crouton.makeText(this, R.string.info_no_files_available, Style.ALERT).show();
		}
	}
	
	public void batchSelect(boolean isSelect)
	{
		if(adapter!=null)
		{
			int len = adapter.getCount();
			for(int i = 0; i < len; i++)
			{
				FObj fobj = adapter.getItem(i);
				fobj.isCheck = isSelect;
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Assumes adapter is not null; its only caller, startToImport, checks that first.
	 */
	private boolean checkSelect()
	{
		int len = adapter.getCount();
		for(int i = 0; i < len; i++)
		{
			FObj fobj = adapter.getItem(i);
			if(fobj.isCheck)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Also assumes a non-null adapter; it is called from onPostExecute, and the task only starts
	 * once an adapter exists.
	 */
	private void clearCheckbox()
	{
		int len = adapter.getCount();
		for(int i = 0; i < len; i++)
		{
			FObj fobj = adapter.getItem(i);
			fobj.isCheck = false;
		}
		adapter.notifyDataSetChanged();
	}
	
	private void switchDialogLoading(boolean isToShow)
	{
		// The dialog is created once and reused; dismissAllowingStateLoss lets it close even if
		// the activity state was saved while the task ran.
		if(dialogLoading==null)
		{
			dialogLoading = new DialogLoading();
		}
		if(isToShow)
		{
			dialogLoading.show(fm, "dialog");
		}else
		{
			dialogLoading.dismissAllowingStateLoss();
		}
	}
	
	/**
	 * -1 means fail to import, 0 success
	 * @return
	 */
	private int importData(){
		// Starts at -1 so that a JSONException leaves -1 as the result.
		int i=-1;
		String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String jstr = FileUtils.ReadTxtFile(SDPath+
							"/"+Constant.DIR+Constant.FILE_DIARY+"/"+fn);
		
		try {
			JSONArray jarr = new JSONArray(jstr);
			int len = jarr.length();
			String isUpload = null;
			String reselect = null;

			for(int k=0; k<len; k++)
			{
				// Each array element becomes one my_select row. getString throws JSONException on
				// a missing key other than isUpload and reselect, which ends the loop with -1, while
				// rows already inserted stay in the table.
				JSONObject json = jarr.getJSONObject(k);
				isUpload = json.optString("isUpload", null);
				if(isUpload == null)
				{
					isUpload = Constant.DB_NO;
				}
				reselect = null;
				// reselect is optional in the file; when absent it is stored as "0".
				if(json.has("reselect")){
					reselect = json.getString("reselect");
				}
				if(reselect == null )
				{
					reselect = "0";
				}
				db.insertData("my_select", 
						new String[]{"time","title","options","selectnum","exp","type","isUpload", "reselect"}, 
						new String[]{json.getString("time"),
									json.getString("title"),
									json.getString("options"),
									json.getString("selectnum"),
									json.getString("exp"),
									json.getString("type"),
								    isUpload,
									reselect});
				
			}
			i = 0;
		} catch (JSONException e) {
			i = -1;
		}
		
		return i;
	}
	
	/**
	 * Returns false if str is already a name in "list". Otherwise it appends {"name": str, "pass":
	 * ""}, creating "list" when absent, and returns true. The JSON is changed in place, so the
	 * caller must save it.
	 */
	private boolean validateFolderName(String str, JSONObject json) throws JSONException
	{
		boolean success = false;
        if(!json.isNull("list"))
        {
        	JSONArray arr = json.getJSONArray("list");
        	int len = arr.length();
        	for(int i = 0; i <len;i++ )
        	{
        		JSONObject jt = arr.getJSONObject(i);
        		String fname = jt.getString("name");
        		if(fname.equals(str))
        		{
        			return false;
        		}
        	}
        	JSONObject newjson = new JSONObject();
    		newjson.put("name", str);
    		newjson.put("pass", "");
    		arr.put(newjson);

    		success = true;
        }else
        {
        	JSONArray newarr = new JSONArray();
        	JSONObject jn = new JSONObject();
        	jn.put("name", str);
        	jn.put("pass", "");
        	newarr.put(jn);
        	json.put("list", newarr);
        	success = true;
        }
        return success;
	}
	
	// handling import
	private class ImportTask extends AsyncTask<Void, Void, Integer>{

		/**
		 * Outcome codes from doInBackground; onPostExecute also treats -1 from importData as a
		 * failure.
		 */
		public static final int SUCCESS = 0;
		public static final int NO_SUITABLE_FILE = 1;
		public static final int FAIL_TO_IMPORT = 2;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			switchDialogLoading(true);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			switchDialogLoading(false);
			// This flag is set for every outcome, before the result is checked.
			app.setSpBoolean(R.string.key_show_import_success, true);
			
			clearCheckbox();
			if(result == NO_SUITABLE_FILE)
			{
				Crouton.makeText(ImportDiaryActivity.this, R.string.info_no_file_name_wrong, Style.ALERT).show();
			}else if(result == SUCCESS)
			{
				Crouton.makeText(ImportDiaryActivity.this, R.string.info_succeed_import, Style.INFO).show();
				finish(); // to finish current activity when success
			}else if(result == FAIL_TO_IMPORT || result == -1)
			{
				Crouton.makeText(ImportDiaryActivity.this, R.string.info_fail_import, Style.ALERT).show();
			}
		}
		@Override
		protected Integer doInBackground(Void... params) {
			// Walks every row. The first checked file with an unsuitable name ends the loop with
			// NO_SUITABLE_FILE, and files imported before it stay imported.
			int len = adapter.getCount();
			int result = SUCCESS;
			for(int i = 0; i<len; i++)
			{
				FObj fobj = adapter.getItem(i);
				if(fobj.isCheck)
				{
					fn = fobj.fname;
					String[] temp = fn.split("_");
					// A name such as "select_diary_bak_1.json" splits on "_" into 4 parts, which
					// is the minimum accepted.
					if(temp.length<4)
					{
						return NO_SUITABLE_FILE;
					}
					if(!fn.contains(Constant.DIARY_PREFIX))
					{
						return NO_SUITABLE_FILE;
					}
					result = Math.min(result, importData());
					
				}
			}
			// Holds -1 if a checked file failed to import, else 0.
			return result;
		}
	}
}
