/*
 * Shows a chat title bar with the peer name, office, message counts and a remaining-time label,
 * and drives that label with one of three clocks. setRemainTime(time, max) animates a rounded-up
 * count and chains from hours to minutes to seconds. setTimer ticks each second through
 * updateRemainText and notifies TimerFinishListener, while setTimerForCY shows a clock string and
 * notifies CyTimerFinishListener. Both countdowns and setMaxTimer share one CountDownTimer field,
 * so starting any of them cancels the previous one; detaching the view cancels the timer and the
 * animator.
 */
package com.landatro.mobilemrb.qcloud.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ConversationTitleBar extends RelativeLayout{
    private Context context;
    private RelativeLayout rootView;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView targetNameText;
    private TextView visitOfficeText;
    private LinearLayout remainLayout;
    private TextView remainTimeText;
    private TextView remainCountText;
    private TextView separatorText;
    private ValueAnimator remainAnimator;
    /**
     * Shared by setTimer, setTimerForCY and setMaxTimer; each cancels the current timer before
     * replacing or bypassing it.
     */
    private CountDownTimer countDownTimer;
    private TimerFinishListener timerListener;
    private CyTimerFinishListener cyTimerListener;




    public ConversationTitleBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ConversationTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_conversation_titlebar, this);
        rootView = findViewById(R.id.rl_root_view);
        leftButton = findViewById(R.id.iv_leftBtn);
        rightButton = findViewById(R.id.iv_rightBtn);
        targetNameText = findViewById(R.id.tv_targetName);
        visitOfficeText = findViewById(R.id.tv_visitOffice);
        remainLayout = findViewById(R.id.ll_remain);
        remainTimeText = findViewById(R.id.tv_remainTime);
        separatorText = findViewById(R.id.tv_separator);
        remainCountText = findViewById(R.id.tv_remainCount);
    }

    public void setTitleBarBackGroundColor(int color){
        rootView.setBackgroundColor(color);
    }

    public void setLeftBtn(int resId){
        leftButton.setImageResource(resId);
    }

    public void setRightBtn(int resId){
        rightButton.setImageResource(resId);
    }

    public void setTargetNameText(String name){
        targetNameText.setText(name);
    }

    public void setVisitOfficeText(String name){
        visitOfficeText.setText(name);
    }

    public void setRemainTime(String remainTime){
        remainTimeText.setText(remainTime);
    }

    /**
     * Also toggles the separator, unlike setNoticeCount, which toggles only the count text and
     * adds a different prefix.
     */
    public void setRemainCount(int count, boolean isShow){
        String text = count + "条消息";
        remainCountText.setText(text);
        if (isShow){
            separatorText.setVisibility(View.VISIBLE);
            remainCountText.setVisibility(View.VISIBLE);
        }else{
            separatorText.setVisibility(View.GONE);
            remainCountText.setVisibility(View.GONE);
        }
    }


    public void setNoticeCount(int count, boolean isShow){
        String text = "剩余"+ count + "条消息";
        remainCountText.setText(text);
        if (isShow){
            remainCountText.setVisibility(View.VISIBLE);
        }else{
            remainCountText.setVisibility(View.GONE);
        }
    }

    public void setTimerLintener(ConversationTitleBar.TimerFinishListener timerLintener){
        this.timerListener = timerLintener;
    }

    public void setCyTimerListener(ConversationTitleBar.CyTimerFinishListener timerLintener){
        this.cyTimerListener = timerLintener;
    }

    public ImageButton getLeftBtn(){
        return leftButton;
    }

    public ImageButton getRightBtn(){
        return rightButton;
    }

    public TextView getTargetName(){
        return targetNameText;
    }

    public TextView getVisitOffice(){
        return visitOfficeText;
    }

    public LinearLayout getLl_remain() {
        return remainLayout;
    }

    /**
     * Only replaces the field; the inflated layout keeps its own view.
     */
    public void setLl_remain(LinearLayout ll_remain) {
        this.remainLayout = ll_remain;
    }

    public TextView getRemainTime(){
        return remainTimeText;
    }

    public TextView getRemainCount(){
        return remainCountText;
    }


    /**
     * max is a whole number of seconds parsed with Long.valueOf, so a non-numeric string throws
     * NumberFormatException. Above one hour the total is rounded up to hours, above one minute to
     * minutes, and otherwise it stays in seconds; the animator counts that number down to 0 over
     * the rounded span. For "5400": h=1 and mod=1800, so h becomes 2 and the label counts from 2
     * to 0 hours over 7,200,000 ms.
     */
    public void setRemainTime(String time, String max) {
        // This text shows only until the first animation frame overwrites the label.
        remainTimeText.setText(time);
        long duration ;
        long maxDuration = 3600;
        final int unitMode;

        long remain = Long.valueOf(max);
        long h = remain / 3600;
        long mod = remain % 3600;

        // Exactly 3600 fails this test and falls through to minutes, which gives 60 minutes over
        // 3,600,000 ms.
        if (h > 1 || (h == 1 && mod > 0)){
            //设置动画时间,小时转为m对应的毫秒
            if (mod > 0){
                h++;
            }
            duration = h * 3600 * 1000;
            unitMode = 0;
            maxDuration = h;//转为小时后的总大小
        } else {
            //1小时内的转为分钟单位，最大1小时大小
            h = remain / 60;
            mod = remain % 60;
            // For "90": h=1 and mod=30, so 2 minutes over 120,000 ms. Exactly "60" fails this test
            // and counts from 60 to 0 in seconds.
            if (h > 1 || (h == 1 && mod > 0)){
                if (mod > 0){
                    h++;
                }
                duration = h * 60  * 1000;
                unitMode = 1;
                maxDuration = h;//转为分钟后的总大小
            }else{
                //1分钟内的转为秒单位，最大1分钟大小
                duration = remain * 1000;
                maxDuration = remain;
                unitMode = 2;
            }
        }

        // An earlier running animation is cancelled, so only one listener writes the label.
        if (remainAnimator!= null && remainAnimator.isRunning()){
            remainAnimator.cancel();
        }
        //初始化动画，数值从剩余的单位数递减到0
        remainAnimator = ValueAnimator.ofInt((int) maxDuration, 0);
        remainAnimator.setDuration(duration);
        remainAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String remainText = "";
                //监听动画 animation.getAnimatedValue()
                switch (unitMode){
                    case 0:
                        remainText = "还剩"+ animation.getAnimatedValue() + "小时";
                        break;
                    case 1:
                        remainText = "还剩"+ animation.getAnimatedValue() + "分钟";
                        break;
                    case 2:
                        remainText = "还剩"+ animation.getAnimatedValue() + "秒";
                        break;
                }
                remainTimeText.setText(remainText);
                // At the end the animator is cancelled and the method calls itself again. Hour
                // mode restarts with 3600 seconds, which lands in minute mode, and minute mode
                // restarts with 60, which lands in second mode; second mode just stops.
                if (animation.getAnimatedFraction() >= 1){
                    animation.cancel();
                    ToastUtil.show("动画停止" );
                    //剩余1小时状态的回调处理
                    if (unitMode == 0){
                        //告知剩余60分钟，同时重新开始计时
                        String current = String.valueOf(3600);
                        setRemainTime("还剩60分钟", current);
                    }
                    if (unitMode == 1){
                        String current = String.valueOf(60);
                        setRemainTime("还剩60秒", current);
                    }
                }
            }
        });
        //开始播放动画
        remainAnimator.start();
    }


    /**
     * 设置倒计时
     */

    public void setTimer(long second) {
        // Counts down the given seconds, updating the label about once a second with rounded-up
        // units, then shows zero and notifies timerListener. The multiply below uses a long, so
        // large inputs do not overflow int.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(second * 1000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                updateRemainText(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // If no timerListener is set, the countdown just ends on this label.
                remainTimeText.setText("还剩0秒");
                // 倒计时结束
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (timerListener != null){
                    timerListener.onTimerFinished();
                }
            }
        };
        countDownTimer.start();
    }

    // 根据剩余时间更新文本
    private void updateRemainText(long seconds) {
        // Rounds up to the next whole unit, and an exact hour or minute is shown one unit smaller:
        // 3600 gives 60 minutes, 3601 gives 2 hours, 60 gives 60 seconds, 61 gives 2 minutes and 0
        // gives 0 seconds. Every branch below assigns both of these values.
        int unitMode = 0; // 默认小时为单位
        long dis = 60; // 默认剩余
        long h = seconds / 3600;
        long mod = seconds % 3600;
        if (h >= 1) { // 是否超过一小时
            if (h == 1 && mod == 0) { // 正好一小时则显示为60分钟
                unitMode = 1; // 分钟为单位
                dis = 60;
            } else { // 否则，剩余转为为小时
                if (mod > 0) {
                    h++;
                }
                unitMode = 0; // 小时为单位
                dis = h;
            }
        } else { // 时间少于一小时
            h = seconds / 60;
            mod = seconds % 60;
            if (h == 1 && mod == 0) { // 正好一分钟则显示为60秒
                unitMode = 2;
                dis = 60;
            } else if (h >= 1) {
                if (mod > 0) {
                    h++;
                }
                unitMode = 1;
                dis = h;
            } else {
                dis = mod;
                unitMode = 2;
            }
        }
        switch (unitMode) {
            case 0:
                remainTimeText.setText("还剩" + dis + "小时");
                break;
            case 1:
                remainTimeText.setText("还剩" + dis + "分钟");
                break;
            case 2:
                remainTimeText.setText("还剩" + dis + "秒");
                break;
        }
    }

    /**
     * 设置倒计时
     */

    public void setTimerForCY(long second) {
        // Same countdown as setTimer, but it hides the message count first and shows a clock
        // string; at the end it only notifies cyTimerListener and leaves the label on its last
        // tick.
        remainCountText.setVisibility(GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(second * 1000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                updateClockText(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // 倒计时结束
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (cyTimerListener != null) {
                    cyTimerListener.onTimerFinished();
                }
            }
        };
        countDownTimer.start();
    }


    /**
     * Formats the seconds as an instant after the epoch in UTC, so the digits equal the duration:
     * 3725 gives 01:02:05 and 125 gives 02:05. HH wraps after 23 hours, so 90000 gives 01:00:00.
     */
    @SuppressLint("SimpleDateFormat")
    private void updateClockText(long seconds) {
        long h = seconds / 3600;
        long mod = seconds % 3600;
        long m = mod / 60;
        long s = mod % 60;
        SimpleDateFormat sdf;
        if (h == 0){
            sdf = new SimpleDateFormat("mm:ss");
        }else{
            sdf = new SimpleDateFormat("HH:mm:ss");
        }
        // 按UTC格式化时长，避免本地时区偏移
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = sdf.format(new Date(seconds * 1000L));//单位：毫秒
        remainTimeText.setText("剩余时间 " + time);
    }


    /**
     * Notified when setTimer's countdown ends.
     */
    public interface TimerFinishListener {
        void onTimerFinished();
    }

    /**
     * Notified when setTimerForCY's countdown ends; it is held in its own field, so setting one
     * listener leaves the other unchanged.
     */
    public interface CyTimerFinishListener {
        void onTimerFinished();
    }


    /**
     * 用于初始化时设置剩余时间，用于等待就诊
     */
    public void setMaxTimer(long seconds) {
        // Stops any running countdown and writes the label once, with no ticking and no finish
        // callback; an animation from setRemainTime keeps running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        updateRemainText(seconds);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the timer and animator from writing the label or calling listeners
        // after the view leaves the window; a cancelled CountDownTimer does not call onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (remainAnimator != null) {
            remainAnimator.cancel();
        }
    }

}
