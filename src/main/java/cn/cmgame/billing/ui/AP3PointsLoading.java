/*
 * Shows three dots that fade in one after another in an endless loop, with an optional message
 * below them. show and hide only post messages to a handler bound to the main looper, so dot views
 * change on the main thread whichever thread calls them. Each step fades one dot and schedules the
 * next, and the chain ends when the queue is cleared and a -1 message hides all dots.
 */
package cn.cmgame.billing.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cmgame.billing.util.UiStyle;

public class AP3PointsLoading extends BaseView {
	ImageView dot1;
	ImageView dot2;
	ImageView dot3;
	TextView messageView;
	
	/**
	 * With a 500 ms step and 1500 ms fade, dot1 starts at 0, dot2 at 500, dot3 at 1000 and dot1
	 * again at 1500, so each dot finishes fading as it restarts.
	 */
	long stepDelay = 500;
	long fadeDuration = 1500;
	float fadeStartAlpha = 0.8f;
	float fadeEndAlpha = 0.1f;
	
	boolean showing = false;
	
	Handler handler;
	
	Context context;
	
	public AP3PointsLoading(Context context) {
		super(context);
		initViews(context);
	}

	
	private void initViews(Context context){
		this.context = context;
		handler = new LoadingHandler(Looper.getMainLooper());
		
		LinearLayout mainLayout = createLinearLayout(true, true, Gravity.CENTER, 0);
		dot1 = createSizedImageView("unipay_160_circle", UiStyle.DOT_SIZE, UiStyle.DOT_SIZE);
		dot2 = createSizedImageView("unipay_160_circle", UiStyle.DOT_SIZE, UiStyle.DOT_SIZE);
		dot3 = createSizedImageView("unipay_160_circle", UiStyle.DOT_SIZE, UiStyle.DOT_SIZE);
		LinearLayout dotLayout = createAlignedLayout(
				UiStyle.AlignMode.ALIGN_SPREAD, false, UiStyle.DOT_SIZE * 2,
				dot1, dot2, dot3);
		
		dotLayout.setGravity(Gravity.CENTER);
		mainLayout.addView(dotLayout);
		messageView = createTextView("", UiStyle.COLOR_INFO, UiStyle.loadingTextSize);
		// Hidden until setText is first called.
		messageView.setVisibility(GONE);
		mainLayout.addView(messageView);
		this.addView(mainLayout);
		
	}
	
	public void setText(String text){
		messageView.setText(text);
		messageView.setVisibility(VISIBLE);
	}

	private Animation createFadeAnimation(){
		AlphaAnimation animation = new AlphaAnimation(fadeStartAlpha, fadeEndAlpha);
		animation.setDuration(fadeDuration);
		animation.setRepeatCount(0);
		// fillAfter keeps each dot at 0.1 alpha after its fade until the loop restarts it.
		animation.setFillAfter(true);
		animation.setFillBefore(false);
		return animation;
	}
	
	public void hide(){
		if(dot1 != null && dot2 != null && dot3 != null){
			// Clearing the queue first removes the pending next step, so -1 is the last message
			// and the dots stay hidden.
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessage(-1);
		}
		showing = false;
	}

	public boolean show() {
		showing = true;
		// Starts the chain at step 0, after clearing a chain that is already running. It keeps
		// rescheduling itself until hide or stopAnimation clears the queue.
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessage(0);
		return true;
	}
	
	public boolean isShowing(){
		return showing;
	}
	
	public boolean stopAnimation(){
		if(dot1 != null && dot2 != null && dot3 != null){
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessage(-1);
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key hides the view while it is showing, and the event still goes on to the default
		// handling.
		if(showing){
			this.hide();
		}
		 return super.onKeyDown(keyCode, event);
	}
	
	
	class LoadingHandler extends Handler{
		public LoadingHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// -1 hides all dots; 0..2 fade in one dot each and schedule the next step
			int step = msg.what % 3;
			// Java's % keeps the sign, so -1 stays -1 and reaches its own case, while the 3
			// scheduled after dot3 maps back to 0.
			switch (step) {
			case -1:
				dot1.setVisibility(GONE);
				dot2.setVisibility(GONE);
				dot3.setVisibility(GONE);
				break;
			case 0:
				dot1.startAnimation(createFadeAnimation());
				dot1.setVisibility(VISIBLE);
				handler.sendEmptyMessageDelayed(step + 1, stepDelay);
				break;
			case 1:
				dot2.startAnimation(createFadeAnimation());
				dot2.setVisibility(VISIBLE);
				handler.sendEmptyMessageDelayed(step + 1, stepDelay);
				break;
			case 2:
				dot3.startAnimation(createFadeAnimation());
				dot3.setVisibility(VISIBLE);
				handler.sendEmptyMessageDelayed(step + 1, stepDelay);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
