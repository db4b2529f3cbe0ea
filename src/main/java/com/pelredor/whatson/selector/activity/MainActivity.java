/*
 * Hosts the app's main screen: a left navigation drawer, a container that swaps between a diary, a
 * template library and a settings fragment, and action bar items that only appear while the diary
 * is shown. Drawer taps and onResume both go through jumpToFragment, which records the shown
 * fragment in currentFg, refreshes the options menu and sets the title. onPrepareOptionsMenu reads
 * currentFg to decide whether to add the calendar and add-selection buttons. Dialogs and fragments
 * call back through the public methods to delete a template or reload the diary for a chosen
 * month.
 */
package com.pelredor.whatson.selector.activity;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelredor.whatson.selector.R;
import com.pelredor.whatson.selector.adapter.RootMenuAdapter;
import com.pelredor.whatson.selector.dialog.DialogDelTemplate;
import com.pelredor.whatson.selector.dialog.DialogConfirmToQuit;
import com.pelredor.whatson.selector.dialog.DialogSelectMonth;
import com.pelredor.whatson.selector.dialog.DialogTutorialHome;
import com.pelredor.whatson.selector.dialog.DialogTutorialTemplate;
import com.pelredor.whatson.selector.fragment.DiaryFragment;
import com.pelredor.whatson.selector.fragment.OptionsFragment;
import com.pelredor.whatson.selector.fragment.TemplatesFragment;
import com.pelredor.whatson.selector.utils.SmartBarUtils;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * Icons in the same order as the menu_items string array; setView indexes this array by menu
	 * position, so menu_items must have no more than four entries.
	 */
	int [] icons = {R.raw.icon_add_select,R.raw.icon_dairy,R.raw.icon_template_list,R.raw.icon_settings};
	
	/**
	 * State for the double-back-to-quit check in onKeyUp; isBack means one back press is pending
	 * and lastClick holds its time in milliseconds.
	 */
	boolean isBack;
	long clickTime;
	long lastClick = 0;
	
	DrawerLayout dl;
	ActionBarDrawerToggle mDrawerToggle;
	DiaryFragment drfg;
	TemplatesFragment tplfg;
	OptionsFragment opfg;
	
	//简单记录当前的Fragment
	String currentFg;
	
	DatePickerDialog dialogDP;
	boolean isPickFired;
	
	DialogConfirmToQuit dialogQuit;
	DialogDelTemplate dialogDT;
	
	//日历按钮选择date的弹框
	DialogSelectMonth dialogSM;
	
	/**
	 * Ids for the action bar items built in onPrepareOptionsMenu; they are kept distinct from
	 * android.R.id.home, which is handled in the same switch.
	 */
	public static final int CAL = 4096;
	public static final int ADD_SELECTION = 4097;
	/**
	 * Indexes shared by the drawer rows (after the header), the menu_items titles and the
	 * jumpToFragment ids.
	 */
	public static final int DIARY = 0;
	public static final int CREATE_TEMPLATE = 1;
	public static final int TEMPLATE_LIB = 2;
	public static final int SETTINGS = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab;
		if((ab = getActionBar())!= null){
			ab.setDisplayShowHomeEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayUseLogoEnabled(false);
			ab.setHomeButtonEnabled(true);
			ab.setIcon(R.drawable.logo96);
			SmartBarUtils.setBackIcon(ab, getResources().getDrawable(R.drawable.arrowleft));
			
			// Sets the title to entry 1 of menu_items; jumpToFragment(DIARY) below replaces it
			// with entry 0 once the default fragment is shown.
			changeTitle(CREATE_TEMPLATE);
			invalidateOptionsMenu();
			
		}
		setContentView(R.layout.activity_main);
		setView();
		
		//默认Fragment
		final Calendar cld = Calendar.getInstance(TimeZone.getDefault());
		// Month is the zero-based Calendar.MONTH, so a March date produces "year-2";
		// updateDiaryByMonth passes the same "year-month" form.
		jumpToFragment(DIARY, cld.get(Calendar.YEAR)+"-"+cld.get(Calendar.MONTH));
		
		//日历
		invalidateOptionsMenu();
		
		//检测更新
		UmengUpdateAgent.update(this);
		//推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		
		//第一次进入main界面请求显示图解
		if(!app.getSpBoolean(R.string.key_is_read_tutorial_home)){
			// The tutorial flag is saved as soon as the dialog is shown, so it appears once even
			// if the user closes it at once.
			DialogTutorialHome dialogTutorial = new DialogTutorialHome();
			dialogTutorial.show(fm, "dialog");
			app.setSpBoolean(R.string.key_is_read_tutorial_home, true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//是否有模板变动
		boolean isNewT = app.getSpBoolean(R.string.key_new_template_created);
		boolean isEditT = app.getSpBoolean(R.string.key_template_edited);
		// These flags are set outside this class; whichever is set switches to the template
		// library and shows a matching notice.
		if(isNewT || isEditT){
			jumpToFragment(TEMPLATE_LIB, "");
			// If both flags are set, only the creation flag is cleared, so the edit notice is
			// shown on the next resume.
			if(isNewT){
				Crouton.makeText(this, R.string.info_succeed_creating_template, Style.INFO).show();
				app.setSpBoolean(R.string.key_new_template_created, false);
			}else{
				Crouton.makeText(this, R.string.info_succeed_edit_template, Style.INFO).show();
				app.setSpBoolean(R.string.key_template_edited, false);
			}
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		// The calendar and add buttons exist only while currentFg is the diary; menu.clear() drops
		// them after a switch to another fragment.
		if(currentFg != null && currentFg.equals("DiaryFragment")){
			MenuItem item = menu.add(Menu.NONE, CAL, Menu.NONE, R.string.btn_cal);
			item.setIcon(R.drawable.btn_calendar);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			
			MenuItem addItem = menu.add(Menu.NONE, ADD_SELECTION, Menu.NONE, R.string.btn_add_select);
			addItem.setIcon(R.drawable.btn_add_select);
			addItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button toggles the left drawer instead of navigating up.
			if(dl.isDrawerOpen(Gravity.LEFT)){
				dl.closeDrawers();
			}else{
				dl.openDrawer(Gravity.LEFT);
			}
			break;

		case CAL:
			// The month dialog is created once and reused on later taps.
			if(dialogSM == null){
				dialogSM = new DialogSelectMonth();
			}
			dialogSM.show(fm, "dialog");
			break;

		case ADD_SELECTION:
			// Type 0 is the extra passed when adding a selection from the diary; the drawer's
			// create-template row passes type 2 to the same activity.
			Bundle b = new Bundle();
			b.putInt("type", CreateActivity.CREATE_NEW);
			Intent intent = new Intent(this, CreateActivity.class);
			intent.putExtras(b);
			startActivity(intent);
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isSuper = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//连续点击按钮两次则退出
			if(isBack){
				clickTime = System.currentTimeMillis();
				// With a first press at time t, a second at t+1500 ms finishes the activity; at
				// t+2500 ms it only clears isBack, so the next press starts a new cycle with a
				// toast.
				if(clickTime - lastClick < 2000){
					finish();
				}else{
					isBack = false;
				}
			}else{
				isBack = true;
				lastClick = System.currentTimeMillis();
				Toast.makeText(this, R.string.info_click_again_to_quit, 100).show();
			}
		}else{
			isSuper = super.onKeyUp(keyCode, event);
		}
		// Back presses are always reported as unhandled (false); other keys return what the
		// superclass returns.
		return isSuper;
	}
	
	private void changeTitle(int index){
		ActionBar ab = getActionBar();
		String[] arr = getResources().getStringArray(R.array.menu_items);
		// Ids outside the menu_items range, such as CAL, leave the title unchanged.
		if(index >= 0 && index < arr.length){
			ab.setTitle(arr[index]);
		}
	}
	
	private void setView(){
		dl = (DrawerLayout)findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, dl, R.drawable.icon_ab_sidemenu, R.string.app_name, R.string.drawer_open){

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// Opening the drawer while a back press is pending repeats the quit hint.
				if(isBack){
					Toast.makeText(MainActivity.this, R.string.info_click_again_to_quit, 100).show();
				}
			}
			
		};
		dl.setDrawerListener(mDrawerToggle);
		
		ListView lv_menu = (ListView)findViewById(R.id.lv_menu);
		lv_menu.setDivider(null);
		View header = LayoutInflater.from(this).inflate(R.layout.header_menu_main, null);
		// The header takes list position 0, which is why onItemClick subtracts one from the
		// position.
		lv_menu.addHeaderView(header);
		
		String[] menuStrs = getResources().getStringArray(R.array.menu_items);
		ArrayList<JSONObject> arrlist = new ArrayList<JSONObject>();
		final int len = menuStrs.length;
		JSONObject json;
		try {
			// Each row becomes a JSON object with title and icon, which RootMenuAdapter receives
			// as its data list.
			for(int i = 0; i < len; i++){
				json = new JSONObject();
				json.put("title", menuStrs[i]);
				json.put("icon", icons[i]);
				arrlist.add(json);
			}
			
			RootMenuAdapter menuAdapter = new RootMenuAdapter( MainActivity.this, arrlist);
			lv_menu.setAdapter(menuAdapter);
			lv_menu.setOnItemClickListener(this);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 侧栏菜单事件注册
	 **/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {

		case R.id.lv_menu:
			dl.closeDrawers();
			isBack = false;
			// Position 1 maps to DIARY (0), so position 0, the header, falls to the default case
			// and does nothing apart from closing the drawer.
			switch (position - 1) {
			case DIARY:
				final Calendar cld = Calendar.getInstance(TimeZone.getDefault());
				jumpToFragment(DIARY, cld.get(Calendar.YEAR)+"-"+cld.get(Calendar.MONTH));
				break;

			case CREATE_TEMPLATE:
				Bundle b = new Bundle();
				b.putInt("type", CreateActivity.CREATE_TEMPLATE);
				Intent intent = new Intent(this, CreateActivity.class);
				intent.putExtras(b);
				startActivity(intent);
				break;

			case TEMPLATE_LIB:
				jumpToFragment(TEMPLATE_LIB, "");

				//导入模板文件帮助
				if (!app.getSpBoolean(R.string.key_is_read_tutorial_template)) {
					// The template tutorial is marked as read before it is shown, so it appears
					// only the first time the library is opened.
					app.setSpBoolean(R.string.key_is_read_tutorial_template, true);
					DialogTutorialTemplate dtt = new DialogTutorialTemplate();
					dtt.show(fm, "dialog");
				}
				break;

			case SETTINGS:
				jumpToFragment(SETTINGS, "");
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
		
	}
	
	
	public void jumpToFragment(int id, String time){
		// Returns early when the requested fragment is already shown, which also skips the menu
		// refresh and the title change; the template library is tracked under the tag
		// "importTemplateFiles".
		if(currentFg != null && ( id == DIARY && currentFg.equals("DiaryFragment") || id == TEMPLATE_LIB && currentFg.equals("importTemplateFiles") || id == SETTINGS && currentFg.equals("OptionsFragment")) ){
			return;
		}
		
		switch (id) {
		case DIARY:
			if(drfg == null){
				drfg = new DiaryFragment();
			}
			Bundle b = new Bundle();
			b.putString("time", time);
			drfg.setArguments(b);
			// Each fragment instance is created once and reused; the diary gets new "time"
			// arguments before every replace.
			fm.beginTransaction().replace(R.id.fgm_cont, drfg, "DiaryFragment").commit();
			currentFg = "DiaryFragment";
			break;

		case TEMPLATE_LIB:
			if(tplfg == null){
				tplfg = new TemplatesFragment();
			}
			fm.beginTransaction().replace(R.id.fgm_cont, tplfg, "TemplatesFragment").commit();
			// This tag differs from the fragment tag used in the transaction and is what the guard
			// above compares against.
			currentFg = "importTemplateFiles";
			break;
			
		case SETTINGS:
			if(opfg == null){
				opfg = new OptionsFragment();
			}
			fm.beginTransaction().replace(R.id.fgm_cont, opfg, "OptionsFragment").commit();
			currentFg = "OptionsFragment";
			break;

		default:
			break;
		}
		
		//日历
		invalidateOptionsMenu();
		
		//改title
		changeTitle(id);
	}
	
	//转调用templateFg中的删除
	public void showDelTemplateDialog(){
		// The delete dialog is created once and reused.
		if(dialogDT == null){
			dialogDT = new DialogDelTemplate();
		}
		dialogDT.show(fm, "dialog");
	}
	
	/**
	 * Requires that the template library has been shown at least once, since tplfg is only created
	 * in jumpToFragment.
	 */
	public void delTemplate(){
		tplfg.delitem();
	}
	
	/**
	 * Does nothing if the diary fragment was never created; otherwise reloads it for the
	 * "year-month" key.
	 */
	public void updateDiaryByMonth(int year, int month){
		if(drfg != null){
			drfg.update(year + "-" + month);
		}
	}
}
