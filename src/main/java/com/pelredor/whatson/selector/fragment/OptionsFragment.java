/*
 * Builds and serves the settings list: onAttach loads the title and subtitle arrays, and
 * onCreateView turns them into one JSON row per subtitle with keys "title" and "sub". Rows 0 and 1
 * show stored state, the local password and the linked account nickname, and setLocalPass and
 * setUserInfo rewrite those two rows in place. Taps go to onItemClick, where the row index picks
 * an action. The action is a password or login dialog, an import or tutorial screen, or an export
 * that reads the database and writes JSON through FileUtils.
 */
package com.pelredor.whatson.selector.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.dataobj.Constant;
import com.pelredor.whatson.selector.activity.ImportDiaryActivity;
import com.pelredor.whatson.selector.activity.ImportTemplateActivity;
import com.pelredor.whatson.selector.activity.IntroActivity;
import com.pelredor.whatson.selector.adapter.OptionsAdapter;
import com.pelredor.whatson.selector.db.DBManager;
import com.pelredor.whatson.selector.dialog.DialogChangePass;
import com.pelredor.whatson.selector.dialog.DialogLogin;
import com.pelredor.whatson.selector.dialog.DialogSetPass;
import com.pelredor.whatson.selector.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row in arr is a JSONObject shown by OptionsAdapter, and a row's index in arr is the
 * position that onItemClick switches on.
 */
public class OptionsFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	public final static String TAG = "OptionsFragment";
	ListView lv;
	ArrayList<JSONObject> arr = new ArrayList<JSONObject>();
	OptionsAdapter adapter;
	
	DialogLogin dialogLogin;
	DialogSetPass dialogSetPass;
	DialogChangePass dialogChangePass;
	FragmentManager fm;

	private String[] titles;
	private String[] subtitles;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fm = getFragmentManager();
		
		// Both arrays are read here, before onCreateView indexes them, and titles needs at least
		// as many entries as subtitles.
		titles = getResources().getStringArray(R.array.menu_options);
		subtitles = getResources().getStringArray(
				R.array.initial_submenu_options);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_options, null);
		lv = (ListView) v.findViewById(R.id.lv);
		
		// Clearing first keeps a recreated view from doubling the rows that were added last time.
		arr.clear();
		adapter = new OptionsAdapter(getActivity(), arr);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		
		int len = subtitles.length;
		// The loop runs over subtitles.length, so a title with no matching subtitle never becomes
		// a row.
		for(int i=0; i<len; i++){
			JSONObject json = new JSONObject();
			try {
				json.put("title", titles[i]);
				// Row 0 shows the "has password" text once a local password is stored, and row 1
				// shows the nickname once one is saved, in place of its default subtitle.
				if(i==0 && !app.getSpString(R.string.key_user_local_pass).equals("")){
					json.put("sub", getString(R.string.menu_sub_hv_pass));
				}else if(i==1 && !app.getSpString(R.string.key_pelredor_nick).equals("")){
					String s = getString(R.string.attach_curreont_account);
					String nick = app.getSpString(R.string.key_pelredor_nick);
					// Every "x" in the resource text is replaced by the nickname.
					json.put("sub", s.replace("x", nick));
				}else{
					json.put("sub", subtitles[i]);
				}
				
				arr.add(json);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); 
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	public void updateList(){

	}

	/**
	 * These values are row indexes and must match the order of R.array.menu_options as built in
	 * onCreateView.
	 */
	private final static int PASS = 0;
	private final static int PELREDOR = 1;
	private final static int EXP_TEMPL = 2;
	private final static int IMP_TEMPL = 3;
	private final static int EXP_DIARY = 4;
	private final static int IMP_DIARY = 5;
	private final static int TUTORIAL = 6;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
			case PASS:
				// With no stored password the set dialog opens, otherwise the change dialog, and
				// each dialog is made once and reused.
				if(app.getSpString(R.string.key_user_local_pass).equals("")){
					if(dialogSetPass==null){
						dialogSetPass = new DialogSetPass();
					}
					dialogSetPass.show(fm, "dialog");
				}else{
					if(dialogChangePass==null){
						dialogChangePass = new DialogChangePass();
					}
					dialogChangePass.show(fm, "dialog");
				}
				break;
	
			case EXP_TEMPL:
				String folderstr = app.getSpString(R.string.key_folders);
				try {
					// This local JSONArray hides the arr field inside this case.
					JSONArray arr = new JSONArray(folderstr);
					int len = arr.length();
					// Each folder named in the stored folder list is exported to its own file, so
					// one tap can show several messages, one per folder.
					for(int i=0; i<len; i++){
						String fd = arr.getJSONObject(i).getString("name");
						exportTemplateToFile(fd);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Crouton.makeText(getActivity(), getString(R.string.info_fail_export),
							Style.ALERT).show();
				}
				break;
			case IMP_TEMPL:
				startActivity(new Intent(getActivity(), ImportTemplateActivity.class));
				break;
			case EXP_DIARY:
				exportDiaryToFile();
				break;
	
			case IMP_DIARY:
				startActivity(new Intent(getActivity(), ImportDiaryActivity.class));
				break;
			case PELREDOR:
				if(dialogLogin==null) dialogLogin = new DialogLogin();
				dialogLogin.show(fm, "dialog");
				break;
			case TUTORIAL:
				startActivity(new Intent(getActivity(), IntroActivity.class));
				break;
	
			default:
				break;
		}
		
	}
	
	/**
	 * Row 1 must already exist, so this only works after onCreateView has built the list. An empty
	 * nickname leaves the row and the message unchanged.
	 */
	public void setUserInfo(){
		String s = getString(R.string.attach_curreont_account);
		String nick = app.getSpString(R.string.key_pelredor_nick);
		if(!nick.equals("")){
			JSONObject json = arr.get(1);
			try {
				json.put("sub", s.replace("x", nick));
				adapter.notifyDataSetChanged();
				Crouton.makeText(getActivity(), R.string.info_success_login, Style.INFO).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The password is stored before the row is updated. An empty string clears it, resets row 0 to
	 * its default subtitle and shows the "cleared" message in place of the "set" message.
	 */
	public void setLocalPass(String pass){
		app.setSpString(R.string.key_user_local_pass, pass);
		int txtid = R.string.info_success_set_pass;
		JSONObject json = arr.get(0);
		try {
			if(pass.equals("")){
				txtid = R.string.info_clear_pass;
				json.put("sub", subtitles[0]);
			}else{
				json.put("sub", getString(R.string.menu_sub_hv_pass));
			}
			adapter.notifyDataSetChanged();
			Crouton.makeText(getActivity(), txtid, Style.INFO).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Every my_select row, in _id order, becomes one JSON object with each column read as a
	 * string. The whole array is written as one diary file.
	 */
	private void exportDiaryToFile() {
		DBManager db = DBManager.getInstance();
		Cursor cursor = db.getmDB().query("my_select", new String[] { "time",
				"title", "options", "selectnum", "exp", "type", "isUpload", "reselect" }, null,
				null, null, null, "_id ASC");

		JSONArray jarr = new JSONArray();
		try {
			// On an empty table isAfterLast is true at once, so the loop is skipped and "[]" is
			// written.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				JSONObject jo = new JSONObject();
				jo.put("time", cursor.getString(cursor.getColumnIndex("time")));
				jo.put("title", cursor.getString(cursor.getColumnIndex("title")));
				jo.put("options",
						cursor.getString(cursor.getColumnIndex("options")));
				jo.put("selectnum",
						cursor.getString(cursor.getColumnIndex("selectnum")));
				jo.put("exp", cursor.getString(cursor.getColumnIndex("exp")));
				jo.put("type", cursor.getString(cursor.getColumnIndex("type")));
				jo.put("isUpload",
						cursor.getString(cursor.getColumnIndex("isUpload")));
				jo.put("reselect",
						cursor.getString(cursor.getColumnIndex("reselect")));
				jarr.put(jo);
				cursor.moveToNext();
			}

			
			cursor.close();
			FileUtils.writeFile(jarr.toString(), Constant.DIARY_PREFIX, Constant.FILE_DIARY);
			Crouton.makeText(getActivity(),
					getString(R.string.info_succeed_export_dairy), Style.INFO)
					.show();
		} catch (JSONException e) {
			e.printStackTrace();
			Crouton.makeText(getActivity(), getString(R.string.info_fail_export),
					Style.ALERT).show();
		}
	}

	/**
	 * Only templates whose folder column equals fd are read. The output is a one-element array
	 * holding {"templates": [...], "folder": name}, written to a file named TEMP_PREFIX plus the
	 * folder name.
	 */
	private void exportTemplateToFile(String fd) {
		DBManager db = DBManager.getInstance();
		Cursor cursor = db.getmDB().query("my_templates",
				new String[] { "_id", "title", "options", "repeat", "isActive", "folder" },
				"folder=?", new String[] { fd }, null, null, "_id ASC");

		JSONArray jarr = new JSONArray();
		JSONObject json = new JSONObject();
		try {
			JSONArray listarr = new JSONArray();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				JSONObject jo = new JSONObject();
				jo.put("title", cursor.getString(cursor.getColumnIndex("title")));
				jo.put("options",
						cursor.getString(cursor.getColumnIndex("options")));
				jo.put("repeat", cursor.getString(cursor.getColumnIndex("repeat")));
				jo.put("isActive",
						cursor.getString(cursor.getColumnIndex("isActive")));
				listarr.put(jo);
				cursor.moveToNext();
			}
			
			json.put("templates", listarr);

			// The loop left the cursor past the last row, so it is moved back to row 0 to read the
			// folder column.
			cursor.moveToFirst();
			
			// A folder with no templates writes no file and shows the failure text, in INFO style
			// rather than ALERT.
			if(cursor.getCount()==0){
				cursor.close();

				Crouton.makeText(getActivity(), getString(R.string.info_fail_export),
						Style.INFO).show();
				return;
			}
			
			String folder = cursor.getString(cursor.getColumnIndex("folder"));
			json.put("folder", folder);
			jarr.put(json);
			
			JSONArray resultArr = new JSONArray();
			resultArr.put(json);
			
			cursor.close();
			FileUtils.writeFile(resultArr.toString(), Constant.TEMP_PREFIX+fd,
					Constant.FILE_TEMP);
			Crouton.makeText(getActivity(),
					getString(R.string.info_succeed_export_template), Style.INFO)
					.show();
		} catch (JSONException e) {
			e.printStackTrace();
			Crouton.makeText(getActivity(), getString(R.string.info_fail_export),
					Style.ALERT).show();
		}
		
	}
}
