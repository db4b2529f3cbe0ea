/*
 * Lists the files in the pelredor/select/template folder on external storage as checkable rows and
 * imports the checked ones into the my_templates table. genAdapter fills the FObj list behind the
 * adapter, and taps or the select-all menu toggle each isCheck flag. ImportTask shows a loading
 * dialog and checks each checked file name for at least five "_" parts and the
 * select_template_bak_ marker. It then stores the name in the shared field fn and calls
 * importData, which reads that file. Afterwards it clears the checks, reports the outcome in a
 * Crouton and finishes the activity on success. addFolderName and validateFolderName keep a JSON
 * folder list in a preference string.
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

public class ImportTemplateActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	public static final String TAG = "importTemplateFiles";
	ListView lv_file;
	FileListAdapter adapter;
	DBManager db;
	/**
	 * Menu item ids, matched by onOptionsItemSelected.
	 */
	private static final int ACTION = 0;
	private static final int SELECT_ALL = 1;
	/**
	 * Starts false, so the first menu shows "unselect all" and its first tap clears all checks;
	 * every tap flips it.
	 */
	boolean isToSelectAll;
	/**
	 * Backs the adapter; the isCheck flags on these objects are the selection ImportTask reads.
	 */
	ArrayList<FObj> arr = new ArrayList<FObj>();
	/**
	 * Set by ImportTask on the background thread right before importData reads it to build the
	 * file path.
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
			ab.setTitle(R.string.title_import_template);
			SmartBarUtils.setBackIcon(ab, getResources().getDrawable(R.drawable.arrowleft));
		}
		db = DBManager.getInstance();
		setContentView(R.layout.activity_import);
		// Must run before setView because setView hands the adapter to the list. Without an SD
		// card or files, adapter stays null.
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
	
	private void setHandler(){
		
	}
	
	private void genAdapter()
	{
		if(!FileUtils.checkSDCard())
		{
			Crouton.makeText(this, getString(R.string.info_no_sdcard), Style.ALERT).show();
		}else
		{
			String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String filenames = FileUtils.getFileList(SDPath+Constant.DIR+Constant.FILE_TEMP);
			
			if(!filenames.equals(""))
			{
				String[] strs = filenames.split("\n");
				for(String s:strs)
				{
					FObj fobj = new FObj();
					fobj.isCheck = false;
					// Strips the directory, e.g. "/mnt/sdcard/pelredor/select/template/t.json"
					// becomes "t.json"; a line with no "/" gives last = -1 and is kept whole.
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
        // This runs again on every invalidateOptionsMenu, so the old items are removed before the
        // two current ones are added.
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
			
			// Applies the current mode, then flips it and rebuilds the menu so the label shows the
			// other action.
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
		// Mutates the shared FObj from arr; notifyDataSetChanged redraws the checkbox.
		FObj o = (FObj) parent.getItemAtPosition(position);
		o.isCheck = !o.isCheck;
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * The task starts only if an adapter exists and at least one row is checked; otherwise an
	 * alert is shown.
	 */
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
	
	private boolean checkSelect()
	{
		// Requires a non-null adapter, which startToImport has already checked.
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
	
	private void clearCheckbox()
	{
		// Called from onPostExecute, which only runs after an import started with a non-null
		// adapter.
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
		// The dialog is created lazily and reused across runs; dismissAllowingStateLoss closes it
		// even after the activity state has been saved.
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
	private int importData(String folder){
		// Starts at -1 so a JSONException leaves -1 as the result.
		int i=-1;
		String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String jstr = FileUtils.ReadTxtFile(SDPath+
							"/"+Constant.DIR+Constant.FILE_TEMP+"/"+fn);
		
		try {
			JSONArray jarr = new JSONArray(jstr);
			int len = jarr.length();
			
			for(int k=0; k<len; k++)
			{
				// Each element holds a "folder" name and a "templates" array. Every template
				// becomes one my_templates row tagged with that element's folder value, read from
				// the file rather than from the parameter.
				JSONObject json = jarr.getJSONObject(k);
				String fd = json.getString("folder");
				JSONArray tarr = json.getJSONArray("templates");
				int tlen = tarr.length();
				for(int j=0; j < tlen; j++)
				{
					JSONObject itemObj = tarr.getJSONObject(j);
					db.insertData("my_templates", 
									new String[]{"title","options","repeat","isActive","folder"}, 
									new String[]{itemObj.getString("title"),
										itemObj.getString("options"),
										itemObj.getString("repeat"),
										itemObj.getString("isActive"),
										fd});
				}
			}
			// Reached only if every element and template parsed; rows inserted before a
			// JSONException are not removed.
			i = 0;
		} catch (JSONException e) {
			i = -1;
		}
		
		return i;
	}
	
	private void addFolderName(String str)
	{
		// The folder list is stored as a JSON string in preferences; an empty string means no list
		// yet, so a fresh object is used.
		String folderstr = app.getSpString(R.string.key_folders);
        if(str.trim().equals(""))
        {
        	Crouton.makeText(this, R.string.info_invalid_folder_name, Style.ALERT).show();
        }else
        {
    		try {
    			JSONObject json;
    			if(folderstr.equals("")){
    				json = new JSONObject();
    			}else
    			{
    				json = new JSONObject(folderstr);
    			}
    			// The preference is written only when validateFolderName added the name, so a
    			// duplicate leaves it unchanged.
    			if(validateFolderName(str,json))
        		{
    				app.setSpString(R.string.key_folders, json.toString());
                }
    		} catch (JSONException e) {
    			e.printStackTrace();
    		} 
        }
	}
	
	/**
	 * Returns false if str already appears as a "name" in "list". Otherwise it appends {"name":
	 * str, "pass": ""}, creating "list" if absent, and returns true. It changes json in place,
	 * which addFolderName then saves.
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
	
	private void saveToDB(String title, String cont, String folder)throws JSONException
	{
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
			// This flag is set whatever the result.
			app.setSpBoolean(R.string.key_show_import_success, true);
			
			clearCheckbox();
			if(result == NO_SUITABLE_FILE)
			{
				Crouton.makeText(ImportTemplateActivity.this, R.string.info_no_file_name_wrong, Style.ALERT).show();
			}else if(result == SUCCESS)
			{
				Crouton.makeText(ImportTemplateActivity.this, R.string.info_succeed_import, Style.INFO).show();
				finish(); // to finish current activity when success
			}else if(result == FAIL_TO_IMPORT || result == -1)
			{
				Crouton.makeText(ImportTemplateActivity.this, R.string.info_fail_import, Style.ALERT).show();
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
					// A name such as "select_template_bak_work_1.json" splits on "_" into 5 parts,
					// the minimum accepted.
					if(temp.length<5)
					{
						return NO_SUITABLE_FILE;
					}
					if(!fn.contains(Constant.TEMP_PREFIX))
					{
						return NO_SUITABLE_FILE;
					}
					// In that example temp[3] is "work", passed to importData as the folder.
					String folder = temp[3];
					result = Math.min(result, importData(folder));
					
				}
			}
			// Holds -1 if a checked file failed to import, else 0.
			return result;
		}
	}
}
