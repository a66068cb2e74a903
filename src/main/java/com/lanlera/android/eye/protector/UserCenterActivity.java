/*
 * User-center screen showing a health index and a rank as circular progress bars, usage figures,
 * and switches and popups for protection, ads, the reminder interval and the reminder period.
 * onCreate builds the views, loads an interstitial ad if ads are enabled, computes the scores,
 * then starts ProgressUpdateThread and TickThread. Those threads post messages 1, 2 and 3 to
 * handler, and AdShowTask posts message 4. The threads read the scores, the progress fields and
 * running, so refreshStats must run before they start, and onDestroy clears running to end
 * TickThread.
 */
package com.lanlera.android.eye.protector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlera.android.util.ActivityUtil;
import com.lanlera.android.util.DensityUtil;
import com.lanlera.android.util.TimeFormat;
import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.view.CircleProgressBar;
import com.lanlera.android.view.ProtectNoticePopup;
import com.lanlera.android.view.TextConfirmDialog;
import com.lanlera.android.view.TimePickPopup;
import com.sixth.adwoad.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener{
	
	CircleProgressBar healthIndexView;
	CircleProgressBar userRankBar;
	private RelativeLayout timeExceedLayout;
	//底部控件
	private TextView useFrequencyText;
	private TextView useTimesText;
	private TextView singleUseTimesText;
	
	private TextView noticeTimeText;
	
	private ImageView protectSwitch;
	ImageView adSwitch;
	private ImageView protectStartButton;
	//popuwindow
	private ProtectNoticePopup noticeTimePopup;
	TimePickPopup timeRangePopup;
	private RelativeLayout feedbackLayout;
	private RelativeLayout timePeriodLayout;
	private TimePeriodPopup timePeriodPopup;
	
	//广告
	InterstitialAd interstitialAd;
	
	/**
	 * Targets for ProgressUpdateThread, which keeps sending update messages while the progress
	 * fields are at or below these.
	 */
	int healthScore = 0;
	int rankScore = 0;
	/**
	 * volatile so that ProgressUpdateThread, running on its own thread, sees each write to these
	 * fields.
	 */
	volatile int currentHealthProgress = 0;
	volatile int currentRankProgress = 0;
	/**
	 * Loop flag for TickThread: set true in onCreate before the thread starts and false in
	 * onDestroy.
	 */
	boolean running = false;
	
	
	
	
	
	/**
	 * Receives messages 1 and 2 from ProgressUpdateThread, 3 from TickThread and 4 from
	 * AdShowTask. It is created on the thread that constructs the activity.
	 */
	public  Handler handler = new UserCenterHandler(this);
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		// Set before the threads start, so TickThread's first check sees true.
		running = true;
		
		MobclickAgent.updateOnlineConfig(this);//在线参数
		
		// initViews must run before refreshStats, which writes into the text views that initViews
		// looks up.
		initViews();
		//刷新广告
		if(SettingsStore.isAdEnabled())
			loadInterstitialAd(); 	
		
		// Scores must be computed before ProgressUpdateThread starts: with the scores and the
		// progress fields still at 0, its loop would send one message of each kind and stop.
		refreshStats();
		
		
		
		//线程
		(new ProgressUpdateThread(this)).start();
		(new TickThread(this)).start();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	private void initViews() {
		
		healthIndexView = (CircleProgressBar) findViewById(R.id.health_index);
		healthIndexView.setNeedPercent(false);
		
		//护眼提醒时间
		noticeTimeText = (TextView) findViewById(R.id.notice_time);
		// The stored protect time is in milliseconds; /60/1000 gives whole minutes, e.g. 1,800,000
		// → 30, followed by the minutes label.
		noticeTimeText.setText(SettingsStore.getProtectTime()/60/1000+"分钟");
		
		useFrequencyText = (TextView) findViewById(R.id.use_frequant);
		useTimesText = (TextView) findViewById(R.id.use_times_num);
		singleUseTimesText = (TextView) findViewById(R.id.single_use_times_num);
		findViewById(R.id.use_help).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		
		
		userRankBar = (CircleProgressBar) findViewById(R.id.user_rank);
		userRankBar.setNeedPercent(true);
		
		
		timeExceedLayout = (RelativeLayout) findViewById(R.id.time_exceed);
		protectSwitch = (ImageView) findViewById(R.id.protect_onoff);
		adSwitch = (ImageView) findViewById(R.id.ad_onoff);
		
		// Switch states are restored from settings; a view's default unselected state stands for
		// off.
		if( SettingsStore.isEnabled() ) {
			protectSwitch.setSelected(true);
		}
		
		if( SettingsStore.isAdEnabled() ) {
			adSwitch.setSelected(true);
		}
		
		adSwitch.setOnClickListener(this);
		
		
		protectStartButton = (ImageView)findViewById(R.id.protect_start);
		protectSwitch.setOnClickListener(this);
		protectStartButton.setOnClickListener(this);
		timeExceedLayout.setOnClickListener(this);
		
		// The popups are built once here and reused; PeriodDismissListener may later set
		// timeRangePopup to null, and it is then rebuilt on demand.
		noticeTimePopup = new ProtectNoticePopup(this,this);
		timeRangePopup = new TimePickPopup(this);
		//提醒时间段弹出
		timePeriodPopup = new TimePeriodPopup(this);
		
		
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
		feedbackLayout.setOnClickListener(this);
		
		timePeriodLayout = (RelativeLayout) findViewById(R.id.time_period);
		timePeriodLayout.setOnClickListener(this);
		
		
	}
	
	
	
	/**
	 * prepareAd starts loading; showing happens later through InterstitialAdCallback and handler
	 * message 4.
	 */
	private  void loadInterstitialAd() {
               interstitialAd = new InterstitialAd(this, "YOUR_ADWO_PUBLISHER_ID", false, null);
		       interstitialAd.setAdListener(new InterstitialAdCallback(this));
		       interstitialAd.setDesireAdForm((byte) 0);
		       interstitialAd.prepareAd();
		
	}
	
	/**
	 * Recomputes both scores and fills the three usage texts. The current session length is now
	 * minus the stored screen-on time, and total usage adds that to the recorded duration, e.g. 40
	 * min recorded plus 15 min since screen-on shows 55 min.
	 */
	final void refreshStats() {
		healthScore = computeHealthScore();
		rankScore = computeRankScore(healthScore);
		
		// 计算单次使用时间=当前时间-屏幕亮时
		singleUseTimesText.setText(TimeFormat.format(System.currentTimeMillis() - SettingsStore.getScreenOnTime()));
		// 计算使用次数=此次使用记录数
		long recordTimes = SettingsStore.loadUsageTimes().getCount();
		useFrequencyText.setText(recordTimes + " 次");
		// 计算使用时间=此次使用时间 +(当前时间  - 屏幕亮时)
		long recordedDuration = SettingsStore.loadUsageDuration().getTimestamp();
		long currentUsedTime = System.currentTimeMillis() - SettingsStore.getScreenOnTime();
		useTimesText.setText(TimeFormat.format(recordedDuration+currentUsedTime));

	}
	
	/**
	 * Formats total usage with TimeFormat and takes its first two colon-separated fields. The
	 * score is 100 − 12×first − 0.2×second, truncated, with negatives raised to 0; e.g. fields 2
	 * and 30 give (int)(100 − 24 − 6.0) = 70.
	 */
	private int computeHealthScore() {
		long recordedDuration = SettingsStore.loadUsageDuration().getTimestamp();
		String[] fields = TimeFormat.format(recordedDuration+(System.currentTimeMillis() - SettingsStore.getScreenOnTime())).split(":");
		int score = (int) (100 - Integer.parseInt(fields[0]) * 12 - Integer.parseInt(fields[1]) * 0.2);
		return score <= 0 ? 0 : score;
	}
	
	/**
	 * Rank falls as health rises: (int)(100 − 0.85×health), so 70 → 40.5 → 40, 0 → 100 and 100 →
	 * 15.
	 */
	private int computeRankScore(int healthScore) {
		return (int) (100 - healthScore * 0.85);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.protect_notice_text:
			// Seek bar progress is in minutes and is stored in milliseconds, e.g. 20 → 1,200,000.
			// The toast says the change takes effect after a restart, at the next screen-on.
			SettingsStore.setProtectTime(noticeTimePopup.seekBar.getProgress()*60*1000);
			Toast.makeText(this, "设置成功,重启懒人护眼，并且在下次开启屏幕时生效", Toast.LENGTH_LONG ).show();
			noticeTimeText.setText(SettingsStore.getProtectTime()/60/1000+"分钟");
			if(noticeTimePopup.isShowing()){
				noticeTimePopup.dismiss();
			}
			break;
			
		case R.id.ad_onoff:
			// Turning ads off requires both the stored setting and the switch to be on, and even
			// then it only opens the confirm dialog; SupportDialogCallback.onCancel does the
			// actual switch-off. Any other state turns ads on, though an ad is loaded only in
			// onCreate.
			if(SettingsStore.isAdEnabled() && adSwitch.isSelected()){
				TextConfirmDialog dialog = new TextConfirmDialog(this, "开发者",  new SupportDialogCallback(this));
				dialog.setCanceledOnTouchOutside(false);
				dialog.setText(getString(R.string.user_support));
				dialog.setConfirmText("继续支持");
				dialog.setCancelText("去意已决");
				dialog.show();
				

			}else{
				adSwitch.setSelected(true);
				SettingsStore.setAdEnabled(true);
			}
			break;
			
		case R.id.protect_onoff:
			// Both branches flip the switch and restart MainActivity with the toggle flag; the
			// stored enabled setting is not written here.
			if(SettingsStore.isEnabled() && protectSwitch.isSelected()) {
				 protectSwitch.setSelected(false);		
				 restartMainActivity();
			}else{
				 protectSwitch.setSelected(true);
				 restartMainActivity();
			}
			break;
			
		case R.id.time_period:
			//默认为所有时间都提醒，也可以手动设置时间段
			if(timePeriodPopup.isShowing()){
				timePeriodPopup.dismiss();
			}else{
				// Both popups toggle: a click while one is showing closes it, otherwise it opens
				// anchored to the bottom center of the user_center view.
				timePeriodPopup.showAtLocation((View) findViewById(R.id.user_center), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
			
			
		case R.id.time_exceed:
			if(noticeTimePopup.isShowing()){
				noticeTimePopup.dismiss();
			}else{
				noticeTimePopup.showAtLocation((View) findViewById(R.id.user_center), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
			
		case R.id.protect_start:
			// 只切换按钮的选中状态
			if(protectStartButton.isSelected()){
				protectStartButton.setSelected(false);		
			}else{
				protectStartButton.setSelected(true);
			}
			break;
			
		case R.id.use_help: // 强制用户引导
			Intent intent = new Intent().setClass(this, GuideActivity.class);
			this.startActivity(intent);
			break;
			
		case R.id.about:
			this.startActivity(new Intent().setClass(this, AboutActivity.class));
			break;
			
		case R.id.feedback:
			FeedbackAgent fdAgent = new FeedbackAgent(this);
			fdAgent.startFeedbackActivity();
			break;
			
		}
		
	}
	
	
	
	/**
	 * Finishes the MainActivity instance kept in its static currentActivity, starts a new one with
	 * "toggle" = true, then closes this screen.
	 */
	private void restartMainActivity() {
		MainActivity.currentActivity.finish();
        Bundle bundle = new Bundle();
        bundle.putBoolean("toggle", true);
        ActivityUtil.startActivity(this, MainActivity.class, bundle);
		finish();
	}

	


	
	
	@Override
	protected void onDestroy() {
		// TickThread stops after its current sleep; ProgressUpdateThread does not read this flag
		// and ends by its own score check.
		running = false;
		if(interstitialAd !=null ){
			interstitialAd.dismiss();
	        interstitialAd = null;
		}
		super.onDestroy();
	}
	
	
/**
 * Popup offering two choices for the reminder period: all day just closes it, while the custom
 * choice closes it and opens timeRangePopup.
 */
class TimePeriodPopup extends PopupWindow implements View.OnClickListener{
		// 供关闭监听访问外部Activity
		final UserCenterActivity userCenter = UserCenterActivity.this;
		private Activity hostActivity;
		private View popupView;
		private TextView allDayText;
		private TextView suitMeText;
		
		
		public TimePeriodPopup(Context context) {
		    super(context);
		    // The context must be an Activity; the cast throws otherwise.
		    this.hostActivity = (Activity)context;
		    initPopup();
		}
		
		private void initPopup(){
			
			//窗体
			LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.tpchoice_popupwindow, null);
			
			allDayText = (TextView) popupView.findViewById(R.id.time_allday);
			suitMeText = (TextView) popupView.findViewById(R.id.suitme);
			
			allDayText.setOnClickListener(this);
			suitMeText.setOnClickListener(this);
			
			
			this.setContentView(popupView);
			// The popup spans the full screen width and is 300 dp tall; being focusable, it takes
			// key input while shown.
			DisplayMetrics dm = hostActivity.getResources().getDisplayMetrics();
			//宽度高度
			setWidth(dm.widthPixels);
			setHeight(DensityUtil.dpToPx(300.0F));
			//初始化属性
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(0x2A3C4D));
		}
		
		@Override
		public void onClick(View v) {
			
			switch(v.getId()){
			case R.id.time_allday:
				this.dismiss();
				break;
				
			case R.id.suitme:
				this.dismiss();
				
				// PeriodDismissListener sets timeRangePopup to null after a finished pick, so a
				// fresh TimePickPopup is built here when needed.
				timeRangePopup = timeRangePopup == null ? new TimePickPopup(hostActivity) : timeRangePopup;
				if(timeRangePopup.isShowing()){
					timeRangePopup.dismiss();
				}else{
					// The dismiss listener is attached on every show, so whichever instance is
					// showing has one.
					timeRangePopup.showAtLocation((View) hostActivity.findViewById(R.id.user_center), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					//关闭监听时间段选择的popup窗口
					timeRangePopup.setOnDismissListener(new PeriodDismissListener(this));
					
				}
				break;
			}
			
		}
		
	}
	
	
	
}
