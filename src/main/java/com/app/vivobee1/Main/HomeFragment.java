/*
 * The home tab screen shows the balance header, a plan panel, a notification bar and a grid of
 * action tiles, all filled from AppRepository. initView binds the views and wires their clicks.
 * Tile clicks go through onClickFunction, which may show a tutorial before goFunctionActivity
 * opens the matching activity. update and onResume refresh the header and the bar, and onResume
 * also requests the daily login reward. Each time the tab becomes visible, a delayed handler
 * message runs checkGuide, which starts a chain of newbie guide overlays in which each removed
 * overlay calls doGuide with nextType.
 */
package com.app.vivobee1.Main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.CustomView.PlanView;
import com.app.vivobee.BuildConfig;
import com.app.vivobee1.About.AppTutorialGuideActivity;
import com.app.vivobee1.About.AppTutorialHelper;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.DailyLogin;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.Plan;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Guide.NewbieGuide;
import com.app.vivobee1.Guide.NewbieGuideManager;
import com.app.vivobee1.Guide.NewbieGuideManager.GUI_TYPE;
import com.app.vivobee1.IDD.IDDDialActivity;
import com.app.vivobee1.IDD.Plan.IDDPlanByCountryActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Oversea.OverseaBillSelectActivity;
import com.app.vivobee1.Oversea.OverseaDataActivity;
import com.app.vivobee1.Oversea.OverseaTopUpActivity;
import com.app.vivobee1.PlanAndVas.AddOnsEnterActivity;
import com.app.vivobee1.PlanAndVas.MembershipPlanActivity;
import com.app.vivobee1.PlanAndVas.MySimAcountActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.Transaction.TransactionsActivity;
import com.app.vivobee1.rewards.AdpRewardsAd;
import com.app.vivobee1.rewards.BeeHistoryActivity;
import com.jude.rollviewpager.RollPagerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pp.library.Activity.EasyResultActivity;
import pp.library.DateTime.DateTime;
import pp.library.Networks.NormalCallback;
import pp.library.Utils.OnClick;

/**
 * Built on MainFragment, which supplies the layout id, banner type and RollPagerView through the
 * overrides below and calls update.
 */
public class HomeFragment extends MainFragment {


	private PlanView planView;
	private Button btnGetPlan;
	private TextView tvPlanBar;

	@Override
	public int getLayoutId() {
		return R.layout.layout_home;
	}

	@Override
	public int getBannerType() {
		return 0;
	}

	private TextView tvCurrency;
	private TextView tvCredit;
	private TextView tvRewards;
	private GridView gvFunctions;
	private GridLayoutManager gridLayoutManager;
	private HomeFunctionsGridViewAdapter homeFunctionsGridViewAdapter;
	private HomeActionAdapter homeActionAdapter;
	private NestedScrollView scrollview;
	private Button checkBalanceButton;
	private RollPagerView rollPagerView;


	private RecyclerView rvAction;


	/**
	 * The tile grid's span lookup is set up by setGrilView before homeActionAdapter exists. That
	 * only works because the lookup reads the adapter at layout time, after it has been assigned a
	 * few lines later.
	 */
	@Override
	public void initView(View view) {


		scrollview = (NestedScrollView) view.findViewById(R.id.scrollview);

		gvFunctions = (GridView) view.findViewById(R.id.grid_functions);
		gvFunctions.setFocusable(false);

		checkBalanceButton = (Button) view.findViewById(R.id.checkBalanceButton);
		homeFunctionsGridViewAdapter = new HomeFunctionsGridViewAdapter(gvFunctions, getContext());
		gvFunctions.setAdapter(homeFunctionsGridViewAdapter);
		gvFunctions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Drops a second tap that comes too soon after the first, so the same activity is
				// not opened twice.
				if (OnClick.isFastDoubleClick()) {
					return;
				}

				// The adapter returns a string resource id. onClickFunction and goFunctionActivity
				// use it as the key that picks the target activity.
				HomeFragment.this.onClickFunction(homeFunctionsGridViewAdapter.getItemStringId(position));
			}
		});
		// The grid stays hidden, but the TYPE_SERVICE guide step still looks it up by id and
		// points at it.
		gvFunctions.setVisibility(View.GONE);

		rvAction = (RecyclerView) view.findViewById(R.id.rvAction);
		setGrilView();
		homeActionAdapter = new HomeActionAdapter(getContext());
		rvAction.setAdapter(homeActionAdapter);
		homeActionAdapter.setOnItemClickListener(new AdpRewardsAd.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int i) {
				// item[0] is the string resource id passed on as the function key. An entry whose
				// item[1] and item[2] are both -1 is a section header: it does nothing when tapped
				// and spans the full row in setGrilView.
				int[] item = homeActionAdapter.getItem(i);
				if (item[1] == -1 && item[2] == -1) {
					return;
				}

				HomeFragment.this.onClickFunction(item[0]);
			}
		});

		rollPagerView = (RollPagerView) view.findViewById(R.id.viewPagerBackground);

		planView = (PlanView) view.findViewById(R.id.expandView);

		tvPlanBar = (TextView) view.findViewById(R.id.tvPlanBar);
		btnGetPlan = (Button) view.findViewById(R.id.btnGetPlan);
		tvPlanBar.setClickable(true);
		tvPlanBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the plan panel and swaps the bar's end icon to match its new state.
				if (planView.getVisibility() == View.VISIBLE) {
					planView.setVisibility(View.GONE);
					tvPlanBar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.hicon_expand, 0);
				} else {
					planView.setVisibility(View.VISIBLE);
					tvPlanBar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.hicon_collapse, 0);
				}
			}
		});

		tvCurrency = (TextView) view.findViewById(R.id.tvCurrency);
		tvCredit = (TextView) view.findViewById(R.id.tvCredit);

		tvRewards = (TextView) view.findViewById(R.id.tvRewards);

		ImageButton btnRight = (ImageButton) view.findViewById(R.id.btnRight);
		btnRight.setImageResource(R.mipmap.hicon_menu);
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity mainActivity = (MainActivity) getActivity();
				if (mainActivity == null) return;
				mainActivity.onClickRightButton(null);

			}


		});


		ImageView ivQrcode = (ImageView) view.findViewById(R.id.ivQrcode);
		ivQrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity mainActivity = (MainActivity) getActivity();
				if (mainActivity == null) return;
				mainActivity.onClickQrcode();
			}
		});


		view.findViewById(R.id.btnLeft).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.toolbar).setBackgroundColor(0);
		view.findViewById(R.id.tvTitle).setVisibility(View.INVISIBLE);
		// Fills the header at once. The same call runs again on every update and onResume.
		updateUser(AppRepository.getUser());

		tvPlanBar.setVisibility(View.GONE);
		btnGetPlan.setVisibility(View.GONE);
		// The plan bar appears only for SG users on the vivo plan. In every other case it and the
		// get-plan button stay hidden.
		if (AppRepository.isSG() && AppRepository.isVivoPlan()) {
			planView.setPlan(Plan.getTmpPlan());
			tvPlanBar.setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.vCredit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().startActivity(new Intent(getActivity(), TransactionsActivity.class));
			}
		});
		view.findViewById(R.id.vRewards).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().startActivity(new Intent(getActivity(), BeeHistoryActivity.class));
			}
		});

		// Replaces the transparent background set earlier on the toolbar.
		view.findViewById(R.id.toolbar).setBackgroundResource(R.color.colorActivityBackground);

		tvNotifyTitle = (TextView) view.findViewById(R.id.tvNotifyTitle);
		tvNotifySubText = (TextView) view.findViewById(R.id.tvNotifySubText);
		tvNotifyNumber = (TextView) view.findViewById(R.id.tvNotifyNumber);

		inNotify = view.findViewById(R.id.inNotify);

		inNotify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Users who are not MVNO are sent to the membership plan screen, and MVNO users to
				// their SIM account.
				User user = AppRepository.getUser();
				if (user == null) return;
				if (!user.isMVNO()) {
					Intent intent = new Intent(getActivity(), MembershipPlanActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), MySimAcountActivity.class);
					startActivity(intent);
				}
			}
		});
		updateNotifyBar();

	}

	private View inNotify;

	private TextView tvNotifyTitle;
	private TextView tvNotifySubText;
	private TextView tvNotifyNumber;

	/**
	 * May be called before initView, so it returns until the notify views are bound. It also
	 * returns when there is no user. It has three outcomes: a promotion for non-MVNO users, an
	 * expired or expiry-countdown message for MVNO users with account info, and a plain title when
	 * that info is missing.
	 */
	public void updateNotifyBar() {
		if (tvNotifyTitle == null || tvNotifySubText == null) return;


		User user = AppRepository.getUser();
		if (user == null) return;

		// Shown by default here because some branches below hide it.
		tvNotifySubText.setVisibility(View.VISIBLE);
		if (!user.isMVNO()) {
			tvNotifyTitle.setText(Html.fromHtml(getString(R.string.STR_GET_FREE_CARD)));
			tvNotifySubText.setText(R.string.STR_NOTIFY_SUBTEXT);
			checkBalanceButton.setVisibility(View.GONE);
		} else {
			if (MemberAcountInfo.getInstance() != null) {

				if (MemberAcountInfo.getInstance().isExpired()) {
					tvNotifyTitle.setText(Html.fromHtml(getString(R.string.STR_MEMBERSHIP_EXPIRED)));
					tvNotifySubText.setText(R.string.STR_MEMBERSHIP_EXPIRED_TIPS);
					checkBalanceButton.setVisibility(View.VISIBLE);
				} else {
					String expireOn = getString(R.string.STR_SIM_EXPIRE_ON);
					// The renew date from the server is printed day-month-year with two-digit
					// fields, using English month handling whatever the device locale.
					SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yy", Locale.ENGLISH);

					expireOn = String.format(expireOn, DateTime.dateTimeString(DateTime.parseDateFromServer(MemberAcountInfo.getInstance().getRenewDate()), fmt));
					tvNotifyTitle.setText(expireOn);
					tvNotifyNumber.setText(AppRepository.getUser().getMobileNo());
					tvNotifyNumber.setVisibility(View.VISIBLE);
					tvNotifyNumber.setTypeface(tvNotifySubText.getTypeface(), Typeface.ITALIC);
					tvNotifyTitle.setTypeface(tvNotifySubText.getTypeface(), Typeface.BOLD);
					checkBalanceButton.setVisibility(View.VISIBLE);
					// With no SIM plan expiry date, the subtext is hidden. Otherwise it shows the
					// whole days left until the renew date.
					if (TextUtils.isEmpty(MemberAcountInfo.getInstance().getSIMPlanExpiryDate())) {
						tvNotifySubText.setVisibility(View.GONE);
					} else {
						long dateDifference = getDateDifference();
						// Seven days or fewer, including negative values for a past date, turn the
						// title and subtext red. For example, 3 days left shows "3 DAYS" in red.
						if (dateDifference <= 7) {
							tvNotifyTitle.setTextColor(Color.RED);
							tvNotifySubText.setTextColor(Color.RED);
						}
						tvNotifySubText.setTypeface(tvNotifySubText.getTypeface(), Typeface.BOLD);

						tvNotifySubText.setText(dateDifference + " DAYS");
						tvNotifySubText.setVisibility(View.VISIBLE);
					}
				}
			} else {

				tvNotifyTitle.setText(R.string.STR_MY_VIVOBEE);
				tvNotifySubText.setVisibility(View.GONE);

			}
		}
	}


	/**
	 * Uses two columns. Header entries, where both markers are -1, take both spans and so sit
	 * alone on a row. Other tiles take one span each and pair up two per row.
	 */
	public void setGrilView() {
		gridLayoutManager = new GridLayoutManager(getContext(), 2);
		rvAction.setLayoutManager(gridLayoutManager);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int[] item = homeActionAdapter.getItem(position);
				if (item[1] == -1 && item[2] == -1) {
					return 2;
				} else {
					return 1;
				}
			}
		});
	}

	/**
	 * Refreshes the credit header and the notification bar from the current repository user.
	 */
	@Override
	public void update() {
		super.update();

		updateUser(AppRepository.getUser());
		updateNotifyBar();
	}

	@Override
	public void onResume() {
		super.onResume();


		// Runs on every return to the screen, so balances changed in other activities are shown.
		// requestDailyLogin limits itself to once per day.
		updateUser(AppRepository.getUser());
		requestDailyLogin();
		updateNotifyBar();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		gridLayoutManager = null;
	}

	/**
	 * A null tvCredit means initView has not run yet. The credit amount gets an empty prefix
	 * because the currency symbol has its own view.
	 */
	void updateUser(User user) {
		if (tvCredit == null || user == null) return;

		tvCurrency.setText(user.getCurrencySymbol());
		tvCredit.setText(AppRepository.getAmountString("", user.getCredits()));

		tvRewards.setText(AppRepository.getRewardsString(user.getRewards()));
	}

	/**
	 * Several labels can share one target, such as the two overseas top-up strings. An id with no
	 * case does nothing.
	 */
	private void goFunctionActivity(int functionRes) {
		switch (functionRes) {

			case R.string.STR_HOME_SERVICES:
				startActivity(new Intent(getActivity(), OverseaBillSelectActivity.class));
				break;

			case R.string.STR_IDD_CALL:
				startActivity(new Intent(getActivity(), IDDDialActivity.class));

				break;

			case R.string.STR_IDD_CALL_PLAN:
				startActivity(new Intent(getActivity(), IDDPlanByCountryActivity.class));
				break;

			case R.string.STR_OVERSEAS_AIRTIME_TOP_UP:
			case R.string.STR_OVERSEAS_TOP_UP_2_LINE:
				startActivity(new Intent(getActivity(), OverseaTopUpActivity.class));
				break;
			case R.string.STR_OVERSEAS_DATA:
			case R.string.STR_OVERSEAS_DATA_2_LINE:
				startActivity(new Intent(getActivity(), OverseaDataActivity.class));
				break;
			case R.string.STR_SIMCARD_PLAN:
				startActivity(new Intent(getActivity(), MembershipPlanActivity.class));
				break;
			case R.string.STR_SIM_VAS:
				startActivity(new Intent(getActivity(), AddOnsEnterActivity.class));

				break;
		}
	}

	/**
	 * With the tutorial flag off, it navigates at once. Otherwise, if showTutorial returns false,
	 * it navigates immediately. If it returns true, navigation waits for the result callback
	 * handed to it.
	 */
	private void onClickFunction(final int finalRes) {
		if (!BuildConfig.isNeedTutorial) {
			goFunctionActivity(finalRes);
		} else {
			if (!AppTutorialHelper.showTutorial(getBasicAppCompatActivity(), finalRes, new EasyResultActivity.OnActivityResult() {
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					goFunctionActivity(finalRes);
				}
			})) {
				goFunctionActivity(finalRes);
			}
		}
	}



	/**
	 * Posts the guide check 100 ms later through the handler. checkGuide ignores repeated calls
	 * once nextType has left TYPE_PROFILE.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			handler.sendEmptyMessageDelayed(MESSAGE_CHECK_GUIDE, 100);
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rollPagerView = null;
		// A guide check still pending would find no activity.
		handler.removeMessages(MESSAGE_CHECK_GUIDE);
	}

	final int MESSAGE_CHECK_GUIDE = 10;
	/**
	 * Created with the no-argument constructor, so it uses the looper of the thread that builds
	 * the fragment. It handles only MESSAGE_CHECK_GUIDE.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MESSAGE_CHECK_GUIDE) {
				checkGuide();
			}
		}
	};


	/**
	 * Skips the request when the repository says the last check was today. The timestamp is saved
	 * on every success, even with no reward. Errors are ignored, so the next onResume tries again.
	 */
	private void requestDailyLogin() {
		if (AppRepository.isSameDay()) {
			Log.e("requestDailyLogin", "Same Day");
			return;
		}

		Network.getInstance().requestDailyLogin(getActivity(), new NormalCallback() {
			@Override
			public void onSuccess(Object data) {
				DailyLogin dailyLogin = (DailyLogin) data;

				// The reward dialog and the credit sync happen only when the reward is positive and
				// the screen is still attached.
				if (dailyLogin.getDailyReward() > 0 && getActivity() != null) {
					new DailyLoginDialog().amount(dailyLogin.getDailyReward()).show(getFragmentManager(), "DailyLogin");
					((MainActivity) getActivity()).syncCredits();
				}
				AppRepository.setLastCheckDailyLogin(DateTime.now());
			}

			@Override
			public void onError(String code, String message) {

			}
		});


	}

	/**
	 * Assumes the host activity is MainActivity. The cast fails for any other host.
	 */
	public boolean isFromTutorial() {
		return ((MainActivity) getActivity()).isFromAppTutorial();
	}

	/**
	 * checkGuide skips the guide when this returns true. The guide therefore runs only when not
	 * coming from the app tutorial, when the tutorial flag is on, and when the helper returns
	 * false for STR_HOME.
	 */
	public boolean isShowGuide() {
		if (isFromTutorial()) return false;

		if (!BuildConfig.isNeedTutorial) return true;
		return AppTutorialHelper.isShow(getActivity(), R.string.STR_HOME);

	}


	/**
	 * TYPE_PROFILE means the guide has not started in this fragment. After the first check it
	 * holds the next step to show, or TYPE_DONE.
	 */
	private GUI_TYPE nextType = GUI_TYPE.TYPE_PROFILE;
	private ArrayList<GUI_TYPE> guiTypes;

	/**
	 * Only the first entry is read by checkGuide. The order of the shown steps comes from the
	 * nextType values set in doGuide.
	 */
	public ArrayList<GUI_TYPE> getGuides() {

		ArrayList<GUI_TYPE> list = new ArrayList<>();

		list.add(GUI_TYPE.TYPE_PROFILE);

		if (AppRepository.isSG()) {
			if (AppRepository.isVivoPlan()) {
				list.add(GUI_TYPE.TYPE_PAN);
				list.add(GUI_TYPE.TYPE_PAN_CONTENT);
			}
		}
		list.add(GUI_TYPE.TYPE_FEATURE);

		list.add(GUI_TYPE.TYPE_SERVICE);
		list.add(GUI_TYPE.TYPE_DONE);

		return list;

	}


	/**
	 * Created once per guide run and shared by every step. Each step must set nextType before
	 * showing, because onRemoved calls doGuide with whatever nextType holds.
	 */
	private NewbieGuide.OnGuideChangedListener onGuideChangedListener;

	private void doGuide(GUI_TYPE type) {

		// Marks the home guide as shown and drops the listener, so a later run builds a new one.
		if (type == GUI_TYPE.TYPE_DONE) {
			//do not open guide next time if it is shown now
			// 不再进行引导
			AppTutorialHelper.setShowed(getActivity(), R.string.STR_HOME);
			onGuideChangedListener = null;

			// When the guide came from the app tutorial, it clears that flag and returns to the
			// tutorial guide screen. Otherwise it refreshes the home data.
			if (isFromTutorial()) {
				((MainActivity) getActivity()).resetFromAppTutorial();
				startActivity(new Intent(getActivity(), AppTutorialGuideActivity.class));
			} else {
				update();
			}
		} else {

			if (onGuideChangedListener == null) {
				onGuideChangedListener = new NewbieGuide.OnGuideChangedListener() {
					@Override
					public void onShowed() {
					}

					@Override
					public void onRemoved() {
						doGuide(nextType);
					}
				};
			}

			// The chain set here runs TYPE_PROFILE, then TYPE_SERVICE, then TYPE_FEATURE, then
			// TYPE_DONE. TYPE_PAN leads to TYPE_PAN_CONTENT and then to TYPE_SERVICE.
			switch (type) {
				case TYPE_PROFILE:

					nextType = GUI_TYPE.TYPE_SERVICE;

					new NewbieGuideManager(getActivity(), GUI_TYPE.TYPE_PROFILE)
							.addView(getView().findViewById(R.id.credit_and_rewards), 3, -20.0F, -10.0F)
							.showWithListener(0, onGuideChangedListener);


					break;
				case TYPE_SERVICE:

					nextType = GUI_TYPE.TYPE_FEATURE;
					new NewbieGuideManager(getActivity(), GUI_TYPE.TYPE_SERVICE)
							.addView(getActivity().findViewById(R.id.grid_functions), 3, 20.0F)
							.showWithListener(0, onGuideChangedListener);

					break;
				case TYPE_FEATURE:
					nextType = GUI_TYPE.TYPE_DONE;

					new NewbieGuideManager(getActivity(), GUI_TYPE.TYPE_FEATURE)
							.addView(getView().findViewById(R.id.btnRight), 0)
							.addView(getActivity().findViewById(R.id.tab), 4)
							.showWithListener(0, onGuideChangedListener);


					break;

				case TYPE_PAN:
					nextType = GUI_TYPE.TYPE_PAN_CONTENT;
					new NewbieGuideManager(getActivity(), GUI_TYPE.TYPE_PAN)
							.addView(getActivity().findViewById(R.id.tvPlanBar), 3, 20.0F, -50.0F)
							.showWithListener(0, onGuideChangedListener);

					break;

				case TYPE_PAN_CONTENT:

					// Uses the plan bar's own click handler to toggle the plan panel before the
					// overlay highlights clBottom.
					tvPlanBar.performClick();

					nextType = GUI_TYPE.TYPE_SERVICE;

					new NewbieGuideManager(getActivity(), GUI_TYPE.TYPE_PAN_CONTENT)
							.addView(getActivity().findViewById(R.id.clBottom), 3)
							.showWithListener(0, onGuideChangedListener);

					break;
			}
		}
	}


	/**
	 * The guide starts only from the untouched TYPE_PROFILE state. When the guide is to be
	 * skipped, setting TYPE_DONE stops every later visibility callback from trying again.
	 */
	public void checkGuide() {

		if (nextType != GUI_TYPE.TYPE_PROFILE) return;
		if (nextType == GUI_TYPE.TYPE_DONE) return;
		if (isShowGuide()) {
			nextType = GUI_TYPE.TYPE_DONE;
			return;
		}
		guiTypes = getGuides();
		nextType = guiTypes.get(0);
		doGuide(nextType);

	}


	@Override
	public RollPagerView getRollPagerView() {

		return rollPagerView;
	}

	/**
	 * Measures from now to the renew date. DAYS.convert truncates toward zero, so 36 hours ahead
	 * gives 1, and 20 hours past gives 0.
	 */
	private long getDateDifference() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy,HH:mm:ss", Locale.ENGLISH);
		Date expires = DateTime.parseDateFromServer(MemberAcountInfo.getInstance().getRenewDate());
		Date now = calendar.getTime();
		long diffInMillisec = expires.getTime() - now.getTime();
		return TimeUnit.DAYS.convert(diffInMillisec, TimeUnit.MILLISECONDS);
	}
}
