/*
 * Drives a light over the shared BluzManager connection from a screen with a colour wheel, a
 * brightness bar, a yellow/white bar, five saved colour swatches, an RGB dialog and a shake dialog
 * that picks a random colour. The colour and brightness controls write into static state held on
 * MainActivity (mColor, color_yellow, color_white, color_type, isOpenLight), then call
 * sendLightValue for an RGB colour or sendYellowValue for a yellow/white mix; both send with the
 * same key. Drag listeners go through an 800 ms loop that runs from onStart to onStop, so a change
 * held back is sent on its next tick. Swatches, the RGB dialog and the shake dialog send at once.
 * The screen closes on event-bus messages 1001 and 1007.
 */
package com.jalbebex.jbsmartpro;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.manager.BluzManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.jalbebex.jbsmartpro.MainActivity.color_type;
import static com.jalbebex.jbsmartpro.MainActivity.color_white;
import static com.jalbebex.jbsmartpro.MainActivity.color_yellow;
import static com.jalbebex.jbsmartpro.MainActivity.isOpenLight;
import static com.jalbebex.jbsmartpro.MainActivity.mBluzManager;
import static com.jalbebex.jbsmartpro.MainActivity.mColor;
import static com.jalbebex.jbsmartpro.MainActivity.productType;

public class LightActivity extends BaseActivity{

	/**
	 * Shows the on or off image for isOpenLight. Both senders and the shake send switch it to "on"
	 * whenever a command goes out.
	 */
	@BindView(R.id.light_open_button) ImageView lightOpenButton;
	@BindView(R.id.color_edit_imageView) ImageView editImage;

	@BindView(R.id.white_light_whiteView) ColorPicker colorPickerView;
	@BindView(R.id.color_seekBar) ColorSeekBar colorSeekBar;

	@BindView(R.id.color_view_one) RoundnessView colorViewOne;
	@BindView(R.id.color_view_two) RoundnessView colorViewTwo;
	@BindView(R.id.color_view_three) RoundnessView colorViewThree;
	@BindView(R.id.color_view_four) RoundnessView colorViewFour;
	@BindView(R.id.color_view_five) RoundnessView colorViewFive;

	/**
	 * Its position, read through getLightNumber, also scales the yellow and white values when the
	 * brightness bar moves in yellow/white mode.
	 */
	@BindView(R.id.yellow_seekBar) ColorYellowSeekBar yellowSeekBar;
	/**
	 * Opened in onCreate on the "usercolor" file. Swatch clicks in edit mode write the keys
	 * favcolor_01 to favcolor_05 to it.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Set only while the shake dialog is open. The dialog's dismiss listener sets it back to null.
	 */
	private ShakeListener shakeListener;
	/**
	 * True while the swatches are in edit mode. In that mode a swatch click stores the wheel's
	 * colour instead of only playing the click animation.
	 */
	private boolean isAnimation;
	/**
	 * Every command from this screen uses this key. The shake send builds the same key again with
	 * buildKey(4, 131).
	 */
	private int key = BluzManager.buildKey(4, 131);
	/**
	 * Chooses which sender handles a held-back change and what the brightness bar adjusts. The
	 * wheel and the swatches set it to true, and the yellow bar sets it to false.
	 */
	private boolean isColor;
	/**
	 * Starts false, is set to true by sendRunnable when nothing is held back, and goes back to
	 * false with each send. While it is false, listeners set isRetention instead of sending.
	 */
	private boolean canSend;
	/**
	 * Set by a listener when a change arrives while canSend is false. sendRunnable clears it after
	 * sending the latest values.
	 */
	private boolean isRetention;

	/**
	 * Created with the activity, so it posts to the main thread's looper and sendRunnable runs on
	 * the UI thread with the listeners.
	 */
	private Handler sendHandle = new Handler();
	// 每 800ms 检查一次：有暂存的数值则发送，否则允许直接发送
	private Runnable sendRunnable = new Runnable() {
		@Override public void run() {
			if (isRetention){
				if (isColor){
					sendLightValue();
				}else{
					sendYellowValue();
				}
				isRetention = false;
			}else{
				canSend = true;
			}
			// The runnable re-posts itself each time, so the single post in onStart keeps the loop
			// going until onStop removes it. Trace: a drag sends at once and clears canSend.
			// Further moves only set isRetention, and the next tick sends whatever values are
			// current then. The tick after that, with nothing held back, allows direct sending
			// again.
			sendHandle.postDelayed(sendRunnable,800);
		}
	};

	/**
	 * Sends mColor as an RGB value in the second argument, with color_type 0x50 in the third.
	 * Nothing is sent, and the button is left alone, when mBluzManager is null.
	 */
	private void sendLightValue() {
		canSend = false;
		if (mBluzManager != null){
			color_type = 0x50;
			// Zeroing yellow and white makes the open button resend this colour.
			color_yellow = 0;
			color_white = 0;
			// Red stays in bits 16-23, green moves to bits 0-7 and blue to bits 8-15, and alpha is
			// dropped. Example: mColor 0xFF112233 gives 0x110000 | 0x22 | 0x3300 = 0x113322.
			int data = (mColor & 0xff0000) | ((mColor >> 8) & 0xff) | ((mColor & 0xff) << 8);
			mBluzManager.sendCustomCommand(key,data,color_type,new byte[0]);
			if (!isOpenLight){
				isOpenLight = true;
				lightOpenButton.setImageResource(R.drawable.on_image_button);
			}
		}
	}

	/**
	 * Sends the yellow/white mix in the third argument with 0 as the second argument. Unlike
	 * sendLightValue, it leaves mColor and the stored yellow and white values unchanged.
	 */
	private void sendYellowValue() {
		canSend = false;
		if (mBluzManager != null){
			color_type = 0x50;
			// Yellow goes in bits 16-23, white in bits 8-15 and 0x50 in the low byte. Example:
			// yellow 200 and white 55 give 0xC83750. With both at 0 the result is 0x50, the same
			// value the open button sends to turn the light off.
			int data = 0x50 | color_yellow << 16 | color_white << 8;
			mBluzManager.sendCustomCommand(key,0,data,new byte[0]);
			if (!isOpenLight){
				isOpenLight = true;
				lightOpenButton.setImageResource(R.drawable.on_image_button);
			}
		}
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_light);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		// For this product type the yellow bar's low end means all white (yellow 0, white 255 in
		// its listener), so the bar starts drawn in white.
		if (productType == 1112289333){
			yellowSeekBar.setStartColor(Color.WHITE);
		}
		colorPickerView.setOnRoundnessWheelColorChangerListener(new ColorPicker
				.WheelColorChangerListener() {
			// Any wheel move switches to colour mode and zeroes yellow and white, so a later press
			// of the open button resends this colour.
			@Override public void onWheelColorChange(int wheelColor) {
				mColor = wheelColor;
				colorSeekBar.setColor(mColor);
				isColor = true;
				color_yellow = 0;
				color_white = 0;
				if (canSend){
					sendLightValue();
				}else{
					isRetention = true;
				}
			}
		});
		colorSeekBar.setOnSeekBarValueChangeListener(new ColorSeekBar.OnSeekBarValueChangeListener() {
			// The same bar does two jobs. In colour mode it sets the colour's brightness, updating
			// mColor and the wheel's HSV value. In yellow/white mode it scales the current
			// yellow/white split by value.
			@Override public void onValueChange(int mSelectorColor,float value) {
				if (isColor){
					mColor = mSelectorColor;
					colorPickerView.setColorHSVToV(value);
					if (canSend){
						sendLightValue();
					}else{
						isRetention = true;
					}
				}else{
					// Example with getLightNumber 0.4 and value 0.5: yellowNumber is 102 and white
					// is 153, so color_yellow is 51 and color_white is (int) 76.5 = 76.
					if (productType == 1112289333){
						int yellowNumber = (int) (yellowSeekBar.getLightNumber() * 255);
						// White's base is 255 minus the bar's own yellow, as the yellow bar splits it.
						int wihte = 255 - yellowNumber;
						color_yellow = (int) (yellowNumber * value);
						color_white = (int) (wihte * value);
					}else if (productType == 1112289332){
						int mNumber = (int) (yellowSeekBar.getLightNumber() * 255);
						color_yellow = (int) (mNumber * value);
						color_white = color_yellow;
					}
					if (canSend){
						sendYellowValue();
					}else {
						isRetention = true;
					}
				}
			}
		});
		yellowSeekBar.setOnSeekBarValueChangeListener(new ColorYellowSeekBar.OnSeekBarValueChangeListener() {
			@Override public void onValueChange(float mLength) {
				// Switches to yellow/white mode. Clearing mColor makes a later onCreate start the
				// wheel on yellow and leave colour mode off.
				isColor = false;
				mColor = 0;
				colorSeekBar.setColor(Color.YELLOW);
				if (productType == 1112289333){
					// Example: mLength 0.4 gives color_yellow 102 and color_white 153, so the two
					// always add up to 255.
					color_yellow = (int) (mLength * 255);
					color_white = 255 - color_yellow;
				}else if (productType == 1112289332){
					color_white = (int) (mLength * 255);
					color_yellow = color_white;
				}
				if (canSend){
					sendYellowValue();
				}else{
					isRetention = true;
				}
			}
		});

		// A colour kept from before (not 0 and not black) restores colour mode and both views.
		// Otherwise isColor keeps its false default and only the wheel is set, to yellow. Either
		// way the views are set 500 ms later.
		if (mColor != 0 && mColor != Color.BLACK){
			isColor = true;
			new Handler().postDelayed(new Runnable() {
				@Override public void run() {
					colorSeekBar.setColor(mColor);
					colorPickerView.setColor(mColor);
				}
			},500);
		}else {
			new Handler().postDelayed(new Runnable() {
				@Override public void run() {
					colorPickerView.setColor(Color.YELLOW);
				}
			},500);
		}
		// Only the closed state is set here. When the light is open, the image from the layout is
		// kept.
		if (!isOpenLight){
			lightOpenButton.setImageResource(R.drawable.off_image_button);
		}

		// Before anything is saved, the five swatches show red, green, blue, yellow and magenta.
		sharedPreferences = getSharedPreferences("usercolor",Context.MODE_PRIVATE);
		int colorOne = sharedPreferences.getInt("favcolor_01",Color.RED);
		int colorTwo = sharedPreferences.getInt("favcolor_02",Color.GREEN);
		int colorThree = sharedPreferences.getInt("favcolor_03",Color.BLUE);
		int colorFour = sharedPreferences.getInt("favcolor_04",Color.YELLOW);
		int colorFive = sharedPreferences.getInt("favcolor_05",Color.MAGENTA);
		colorViewOne.setWheelViewColor(colorOne);
		colorViewTwo.setWheelViewColor(colorTwo);
		colorViewThree.setWheelViewColor(colorThree);
		colorViewFour.setWheelViewColor(colorFour);
		colorViewFive.setWheelViewColor(colorFive);

	}

	@Override protected void onStart() {
		super.onStart();
		// Starts the send loop whenever the screen becomes visible. A change held back when the
		// screen stops waits for the next onStart.
		sendHandle.post(sendRunnable);
	}

	@Override protected void onStop() {
		super.onStop();
		// Removing the pending post ends the chain, because the runnable only continues by posting
		// itself again.
		sendHandle.removeCallbacks(sendRunnable);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate. Without it the bus would keep a reference to this
		// finished activity.
		EventBus.getDefault().unregister(this);
	}

	@OnClick({R.id.yaoyiyao_button,R.id.colors_button,R.id.light_back_button,R.id.light_open_button,R.id.color_edit_imageView,R.id.color_view_one,R.id.color_view_two,R.id.color_view_three,R.id.color_view_four,R.id.color_view_five})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.light_back_button:
				finish();
				break;
			case R.id.light_open_button:
				// Without a speaker there is nothing to switch.
				if (mBluzManager == null){
					break;
				}
				color_type = 0x50;
				if (isOpenLight){
					// Turning off sends 0 with 0x50 in the third argument, the layout
					// sendYellowValue uses with both channels at zero.
					mBluzManager.sendCustomCommand(key,0,0x50,new byte[0]);
					lightOpenButton.setImageResource(R.drawable.off_image_button);
				}else{
					// What is turned on depends on productType. One type always uses the RGB
					// colour. Two types use the yellow/white mix, falling back to the RGB colour
					// when both are zero. Any other type sends only a white level.
					if (productType == 1112289331){
						// Turning on with no colour would send black, so opaque white is used
						// instead.
						if (mColor == 0 || mColor == Color.BLACK){
							mColor = Color.WHITE;
						}
						// Unlike sendLightValue, this mask keeps bits 24-31 (alpha) as well as
						// red. For opaque white the result is 0xFFFFFFFF.
						int data = (mColor & ~0xffff) | ((mColor >> 8) & 0xff) | ((mColor & 0xff) << 8);
						mBluzManager.sendCustomCommand(key,data,color_type,new byte[0]);
					}else if (productType == 1112289333 || productType == 1112289332){
						if (color_white == 0 && color_yellow == 0){
							if (mColor == 0 || mColor == Color.BLACK){
								mColor = Color.WHITE;
							}
							int data = (mColor & ~0xffff) | ((mColor >> 8) & 0xff) | ((mColor & 0xff) << 8);
							mBluzManager.sendCustomCommand(key,data,color_type,new byte[0]);
						}else{
							// color_type was set to 0x50 above, so this has the same layout as
							// sendYellowValue and restores the last mix.
							int data = color_yellow << 16 | color_type | color_white << 8;
							mBluzManager.sendCustomCommand(key,0,data,new byte[0]);
						}
					}else {
						// A zero white level would switch the light on dark, so full white is
						// used. Example: 0x50 | 255 << 8 = 0xFF50.
						if (color_white == 0){
							color_white = 255;
						}
						int command = 0x50 | color_white << 8;
						mBluzManager.sendCustomCommand(key,0,command,new byte[0]);
					}
					lightOpenButton.setImageResource(R.drawable.on_image_button);
				}
				// The flag is flipped after either branch, so it changes even when the turn-on
				// branch sends nothing for an unmatched state.
				isOpenLight = !isOpenLight;
				break;
			case R.id.color_edit_imageView:
				// Toggles edit mode. The edit icon changes and the swatches' animation is started
				// or stopped together for all five.
				if (isAnimation){
					colorViewOne.startAnimation(false);
					colorViewTwo.startAnimation(false);
					colorViewThree.startAnimation(false);
					colorViewFour.startAnimation(false);
					colorViewFive.startAnimation(false);
					editImage.setImageResource(R.drawable.edit_image);
				}else{
					colorViewOne.startAnimation(true);
					colorViewTwo.startAnimation(true);
					colorViewThree.startAnimation(true);
					colorViewFour.startAnimation(true);
					colorViewFive.startAnimation(true);
					editImage.setImageResource(R.drawable.icon_top_tab);
				}
				isAnimation = !isAnimation;
				break;
			case R.id.colors_button:
				showColorSelectPop();
				break;
			case R.id.color_view_one:
				// In edit mode the swatch takes the wheel's current colour and saves it with
				// commit, which writes synchronously. Otherwise it only plays a click.
				if (isAnimation){
					colorViewOne.setWheelViewColor(colorPickerView.getColor());
					sharedPreferences.edit().putInt("favcolor_01",colorPickerView.getColor()).commit();
				}else {
					colorViewOne.startClickAnimation();
				}
				isColor = true;
				mColor = colorViewOne.getWheelViewColor();
				colorSeekBar.setColor(mColor);
				colorPickerView.setColor(mColor);
				// Swatch clicks send at once and skip the canSend/isRetention throttle, though the
				// send still clears canSend.
				sendLightValue();
				break;
			case R.id.color_view_two:
				if (isAnimation){
					colorViewTwo.setWheelViewColor(colorPickerView.getColor());
					sharedPreferences.edit().putInt("favcolor_02",colorPickerView.getColor()).commit();
				}else {
					colorViewTwo.startClickAnimation();
				}
				isColor = true;
				mColor = colorViewTwo.getWheelViewColor();
				colorSeekBar.setColor(mColor);
				colorPickerView.setColor(mColor);
				sendLightValue();
				break;
			case R.id.color_view_three:
				if (isAnimation){
					colorViewThree.setWheelViewColor(colorPickerView.getColor());
					sharedPreferences.edit().putInt("favcolor_03",colorPickerView.getColor()).commit();
				}else {
					colorViewThree.startClickAnimation();
				}
				isColor = true;
				mColor = colorViewThree.getWheelViewColor();
				colorSeekBar.setColor(mColor);
				colorPickerView.setColor(mColor);
				sendLightValue();
				break;
			case R.id.color_view_four:
				if (isAnimation){
					colorViewFour.setWheelViewColor(colorPickerView.getColor());
					sharedPreferences.edit().putInt("favcolor_04",colorPickerView.getColor()).commit();
				}else {
					colorViewFour.startClickAnimation();
				}
				isColor = true;
				mColor = colorViewFour.getWheelViewColor();
				colorSeekBar.setColor(mColor);
				colorPickerView.setColor(mColor);
				sendLightValue();
				break;
			case R.id.color_view_five:
				if (isAnimation){
					colorViewFive.setWheelViewColor(colorPickerView.getColor());
					sharedPreferences.edit().putInt("favcolor_05",colorPickerView.getColor()).commit();
				}else {
					colorViewFive.startClickAnimation();
				}
				isColor = true;
				mColor = colorViewFive.getWheelViewColor();
				colorSeekBar.setColor(mColor);
				colorPickerView.setColor(mColor);
				sendLightValue();
				break;
			case R.id.yaoyiyao_button:
				showYaoYiYaoPopView();
				break;
		}
	}

	/**
	 * The three bars start from mColor's channels. Each move rebuilds mColor as an opaque colour
	 * and previews it, but the light is only sent the colour when a bar is released.
	 */
	private void showColorSelectPop() {
		View popView = LayoutInflater.from(this).inflate(R.layout.light_color_popview,null);
		final TextView redTxt = (TextView) popView.findViewById(R.id.redToolTip);
		final TextView greenTxt = (TextView) popView.findViewById(R.id.greenToolTip);
		final TextView blueTxt = (TextView) popView.findViewById(R.id.blueToolTip);
		final SeekBar redSeekBar = (SeekBar) popView.findViewById(R.id.redSeekBar);
		final SeekBar greenSeekBar = (SeekBar) popView.findViewById(R.id.greenSeekBar);
		final SeekBar blueSeekBar = (SeekBar) popView.findViewById(R.id.blueSeekBar);
		final View bg_colorView = popView.findViewById(R.id.pop_color_view);
		bg_colorView.setBackgroundColor(mColor);
		redSeekBar.setProgress(Color.red(mColor));
		redTxt.setText("Red:" + redSeekBar.getProgress());
		blueSeekBar.setProgress(Color.blue(mColor));
		blueTxt.setText("Blue:" + blueSeekBar.getProgress());
		greenSeekBar.setProgress(Color.green(mColor));
		greenTxt.setText("Green:" + greenSeekBar.getProgress());
		redSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) {
				redTxt.setText("Red:" + String.valueOf(progress));
				mColor = Color.rgb(progress, greenSeekBar.getProgress(), blueSeekBar.getProgress());
				bg_colorView.setBackgroundColor(mColor);
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override public void onStopTrackingTouch(SeekBar seekBar) {
				sendLightValue();
			}
		});
		greenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) {
				greenTxt.setText("Green:" + String.valueOf(progress));
				mColor = Color.rgb(redSeekBar.getProgress(),progress,blueSeekBar.getProgress());
				bg_colorView.setBackgroundColor(mColor);
			}
			@Override public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override public void onStopTrackingTouch(SeekBar seekBar) {
				sendLightValue();
			}
		});
		blueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) {
				blueTxt.setText("Blue:" + String.valueOf(progress));
				mColor = Color.rgb(redSeekBar.getProgress(),greenSeekBar.getProgress(),progress);
				bg_colorView.setBackgroundColor(mColor);
			}
			@Override public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override public void onStopTrackingTouch(SeekBar seekBar) {
				sendLightValue();
			}
		});
		DialogPlus.newDialog(this)
				.setCancelable(true)
				.setGravity(Gravity.CENTER)
				.setContentBackgroundResource(R.drawable.pop_bg)
				.setContentHolder(new ViewHolder(popView))
				.setInAnimation(R.anim.fade_in_center)
				.setOutAnimation(R.anim.fade_out_center)
				.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setOnDismissListener(new OnDismissListener() {
					// Copies the colour picked in the dialog back to the main screen's bar and
					// wheel once the dialog closes.
					@Override public void onDismiss(DialogPlus dialog) {
						colorSeekBar.setColor(mColor);
						colorPickerView.setColor(mColor);
					}
				}).create().show();
	}

	/**
	 * Each shake plays the two image animations, vibrates, and picks a random colour shown on the
	 * dialog background. The colour is sent to the light 2000 ms later.
	 */
	private void showYaoYiYaoPopView() {
		View popView = LayoutInflater.from(this).inflate(R.layout.light_yaoyiyao_popview,null);
		final ImageView mImgUp = (ImageView) popView.findViewById(R.id.shakeImgUp);
		final ImageView mImgDn = (ImageView) popView.findViewById(R.id.shakeImgDown);
		final RelativeLayout mCanvas = (RelativeLayout) popView.findViewById(R.id.color_backgd);
		// 向上摇动动画
		final AnimationSet upAnimationSet = new AnimationSet(true);
		// 向上平移自身高度的一半
		Animation translateUpAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,-0.5f);
		// Each set plays two 1000 ms moves back to back, the second delayed by
		// setStartOffset(1000), so a set runs for 2000 ms. The up set moves up then down and the
		// down set the reverse.
		translateUpAnim.setDuration(1000);

		// 向下平移自身高度的一半
		Animation translateDownAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,0.5f);
		translateDownAnim.setDuration(1000);
		translateDownAnim.setStartOffset(1000);
		upAnimationSet.addAnimation(translateUpAnim);
		upAnimationSet.addAnimation(translateDownAnim);

		// 向下摇动动画
		final AnimationSet downAnimationSet = new AnimationSet(true);
		// 向下平移自身高度的一半
		Animation translateDownAnim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,0.5f);
		translateDownAnim2.setDuration(1000);
		// 向上平移自身高度的一半
		Animation translateUpAnim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,0.0f,
				Animation.RELATIVE_TO_SELF,-0.5f);
		translateUpAnim2.setDuration(1000);
		translateUpAnim2.setStartOffset(1000);
		downAnimationSet.addAnimation(translateDownAnim2);
		downAnimationSet.addAnimation(translateUpAnim2);

		// 实例化一个震动器
		final Vibrator mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		shakeListener = new ShakeListener(this);
		shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override public void onShake() {
				mImgUp.startAnimation(upAnimationSet);
				mImgDn.startAnimation(downAnimationSet);
				// The listener is stopped here and started again only in the delayed runnable, so
				// no second shake is handled during the 2000 ms wait.
				shakeListener.stop();
				// In an Android vibration pattern the first value is the delay before starting,
				// and repeat index -1 plays it once: wait 500 ms, vibrate 200 ms, pause 500 ms,
				// vibrate 200 ms.
				mVibrator.vibrate(new long[] { 500,200,500,200 },-1);
				final Random random = new Random();
				// nextInt(255) returns 0 to 254, so a channel is never 255.
				final int color_R = random.nextInt(255);
				final int color_G = random.nextInt(255);
				final int color_B = random.nextInt(255);
				mColor = Color.rgb(color_R,color_G,color_B);
				mCanvas.setBackgroundColor(mColor);
				new Handler().postDelayed(new Runnable() {
					@Override public void run() {
						if (mBluzManager != null){
							color_white = 0;
							color_yellow = 0;
							color_type = 0x50;
							// Red in bits 16-23, blue in 8-15 and green in 0-7, the same layout
							// sendLightValue builds from mColor.
							int command = ((color_R << 16) | color_G | color_B << 8);
							mBluzManager.sendCustomCommand(BluzManager.buildKey(4,131),command,
									color_type,new byte[0]);
							lightOpenButton.setImageResource(R.drawable.on_image_button);
						}
						mVibrator.cancel();
						// Closing the dialog drops the listener, and nothing listens any more.
						if (shakeListener != null){
							shakeListener.start();
						}
					}
				},2000);
			}
		});
		shakeListener.start();

		DialogPlus.newDialog(this)
				.setCancelable(true)
				.setGravity(Gravity.CENTER)
				.setContentBackgroundResource(R.drawable.pop_bg)
				.setContentHolder(new ViewHolder(popView))
				.setInAnimation(R.anim.fade_in_center)
				.setOutAnimation(R.anim.fade_out_center)
				.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setOnDismissListener(new OnDismissListener() {
					@Override public void onDismiss(DialogPlus dialog) {
						colorSeekBar.setColor(mColor);
						colorPickerView.setColor(mColor);
						if (shakeListener != null){
							// Detaching the callback before stopping means a late shake can't
							// reach the closed dialog's views. Setting the field to null is what
							// the delayed runnable checks.
							shakeListener.setOnShakeListener(null);
							shakeListener.stop();
							shakeListener = null;
						}
					}
				}).create().show();
	}

	@SuppressWarnings("unused") @Subscribe(threadMode = ThreadMode.MAIN)
	public void busMessageEventBus(BusMessage message){
		if (message.getMessageCode() == 1001){
			finish();
		}else if (message.getMessageCode() == 1007){
			finish();
		}
	}

}
