/*
 * A custom action bar that inflates a layout into itself. The layout has a left image, a title, a
 * right text button, a right image button, a right image view and a count badge. Each setter fills
 * and shows one slot and stores that slot's listener in a field, and a single onClick routes every
 * tap by view id to the stored listener. Some setters also hide the other right-side controls.
 * Slots start hidden until a setter or a show method makes them visible.
 */
package com.lanberio.gegister.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.utils.StringUtils;

/*
 * ActionBarView is App Action Bar.
 * Including: [left_img][center_title][right_btn].
 */
public class ActionBarView extends FrameLayout implements View.OnClickListener {


    /**
     * There is one callback per clickable slot, and each receives the view that was tapped.
     */
    public interface OnLeftButtonClickListener {
        // 左侧的图片按钮点击事件
        public void onClick(View leftImgBtn);

    }

    public interface OnRightButtonClickListener {
        // 右侧的文字按钮点击事件
        public void onClick(View rightBtn);

    }

    public interface OnRightImageButtonClickListener {
        // 右侧的图片按钮点击事件
        public void onClick(View rightImgBtn);

    }

    public interface OnRightImageViewClickListener {
        // 右侧ImageView事件
        public void onClick(View rightImg);

    }

    /**
     * Each listener is null until its setter runs, and taps on a slot whose listener is null are
     * ignored.
     */
    private OnLeftButtonClickListener mOnLeftButtonClickListener;
    private OnRightButtonClickListener mOnRightButtonClickListener;
    private OnRightImageButtonClickListener mOnRightImageButtonClickListener;
    private OnRightImageViewClickListener rightImageViewClickListener;
    private ImageView mLeftImg;
    private Button mRightBtn;
    private TextView mTitle;
    private ImageButton mRightImgBtn;
    private ImageView mRightImg;

    /**
     * Badge container and the text view inside it that shows the count.
     */
    private FrameLayout mark_layout;
    private TextView mark_tv;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is attached directly to this view, so the findViewById calls below find its
     * children. The left image, right button and title start INVISIBLE and keep their space, while
     * the right image button and right image start GONE.
     */
    public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_action_bar, this, true);

        mark_layout = (FrameLayout) findViewById(R.id.mark_fl);
        mark_tv = (TextView) findViewById(R.id.mark_fl_tv);

        mLeftImg = (ImageView) findViewById(R.id.left_img);
        mLeftImg.setVisibility(View.INVISIBLE);
        mLeftImg.setOnClickListener(this);
        mRightBtn = (Button) findViewById(R.id.right_btn);
        mRightBtn.setVisibility(View.INVISIBLE);
        mRightBtn.setOnClickListener(this);

        mRightImgBtn = (ImageButton) findViewById(R.id.right_img_btn);
        mRightImgBtn.setOnClickListener(this);
        mRightImgBtn.setVisibility(View.GONE);
        mRightImg = (ImageView) findViewById(R.id.right_img);
        mRightImg.setOnClickListener(this);
        mRightImg.setVisibility(View.GONE);

        mTitle = (TextView) findViewById(R.id.title_text);
        mTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * Hiding uses GONE, so the badge frees its space.
     */
    public void onShowMark(boolean isShow) {
        if (isShow) {
            mark_layout.setVisibility(View.VISIBLE);
        } else {
            mark_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Concatenating with an empty string turns the int into decimal text, for example 12 becomes
     * "12".
     */
    public void setMarkNumber(int number) {
        mark_tv.setText(number + "");
    }

    /**
     * Only a positive count shows the badge and writes the number. For 0 or a negative value the
     * badge is hidden and its old text is left as it was.
     */
    public void initMark(int number) {

        if (number > 0) {
            onShowMark(true);
            setMarkNumber(number);
        } else {
            onShowMark(false);
        }
    }

    /**
     * Hiding here uses GONE, unlike the INVISIBLE set in the constructor, so the title stops
     * taking space.
     */
    public void toggleTitleText(boolean isVisible) {
        if (mTitle != null) {
            if (isVisible) {
                mTitle.setVisibility(View.VISIBLE);
            } else {
                mTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps whatever image the layout already shows and only makes it visible with the new
     * listener.
     */
    public void setLeftImg(OnLeftButtonClickListener listener) {
        mLeftImg.setVisibility(View.VISIBLE);
        mOnLeftButtonClickListener = listener;
    }

    public void setLeftImg(int iconID, OnLeftButtonClickListener listener) {
        mLeftImg.setImageResource(iconID);
        mLeftImg.setVisibility(View.VISIBLE);
        mOnLeftButtonClickListener = listener;
    }

    /**
     * Unlike hiddenLeftImg, this also drops the listener, so showLeftImg afterwards brings back an
     * image that ignores taps.
     */
    public void removeLeftImg() {
        mLeftImg.setVisibility(View.INVISIBLE);
        mOnLeftButtonClickListener = null;
    }

    public void hiddenLeftImg() {
        mLeftImg.setVisibility(View.INVISIBLE);
    }

    public void showLeftImg() {
        mLeftImg.setVisibility(View.VISIBLE);
    }

    public void setRightButton(String text, OnRightButtonClickListener listener) {
        mRightBtn.setText(text);
        mRightBtn.setVisibility(View.VISIBLE);
        mOnRightButtonClickListener = listener;
    }

    public void setRightButton(int stringID, OnRightButtonClickListener listener) {
        mRightBtn.setText(stringID);
        mRightBtn.setVisibility(View.VISIBLE);
        mOnRightButtonClickListener = listener;
    }

    /**
     * This overload and setRightImageButton hide each other's control. The String and stringID
     * overloads that take no icon leave the image button as it is.
     */
    public void setRightButton(int stringID, int iconId,
                               OnRightButtonClickListener listener) {
        mRightBtn.setText(stringID);
        mRightBtn.setBackgroundResource(iconId);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightImgBtn.setVisibility(View.GONE);
        mOnRightButtonClickListener = listener;
    }

    /**
     * Returns the same view as getRightImageButton.
     */
    public ImageButton getmRightImgBtn() {
        return mRightImgBtn;
    }

    /**
     * A bgId of 0 keeps the button's current background. The two-argument overload below relies on
     * this.
     */
    public void setRightImageButton(int iconID, int bgId,
                                    OnRightImageButtonClickListener listener) {
        mRightImgBtn.setImageResource(iconID);
        if (bgId != 0) {
            mRightImgBtn.setBackgroundResource(bgId);
        }
        mRightImgBtn.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.GONE);
        mOnRightImageButtonClickListener = listener;
    }

    /**
     * Shows the right image view and hides both other right-side controls, so it becomes the only
     * visible right slot.
     */
    public void setRightImageViewClickListener(int iconID, OnRightImageViewClickListener rightImageViewClickListener) {
        mRightImg.setImageResource(iconID);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImgBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        this.rightImageViewClickListener = rightImageViewClickListener;
    }

    public void setRightImageButton(int iconID,
                                    OnRightImageButtonClickListener listener) {
        setRightImageButton(iconID, 0, listener);
    }

    /**
     * Unlike the int-based overload with an icon, this one does not hide the right image button.
     */
    public void setRightButton(String text, int iconId,
                               OnRightButtonClickListener listener) {
        mRightBtn.setText(text);
        mRightBtn.setBackgroundResource(iconId);
        mRightBtn.setVisibility(View.VISIBLE);
        mOnRightButtonClickListener = listener;
    }

    /**
     * setTextSize with an int uses the default scaled-pixel unit.
     */
    public void setRightButton(String text, int size, int iconId,
                               OnRightButtonClickListener listener) {
        mRightBtn.setText(text);
        mRightBtn.setTextSize(size);
        mRightBtn.setBackgroundResource(iconId);
        mRightBtn.setVisibility(View.VISIBLE);
        mOnRightButtonClickListener = listener;
    }

    public ImageButton getRightImageButton() {
        return mRightImgBtn;
    }

    /**
     * Clears the text and the listener. hiddenRightButton only changes visibility and keeps both.
     */
    public void removeRightButton() {
        mRightBtn.setText("");
        mRightBtn.setVisibility(View.INVISIBLE);
        mOnRightButtonClickListener = null;
    }

    public void hiddenRightImgBtn() {
        mRightImgBtn.setVisibility(View.INVISIBLE);
    }

    public void hiddenRightButton() {
        mRightBtn.setVisibility(View.INVISIBLE);
    }

    public void showRightButton() {
        mRightBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Both branches set the same text, so an empty or null title is still shown as visible.
     */
    public void setTitle(String text) {
        mTitle.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(text)) {
            mTitle.setText(text);
        } else {
            mTitle.setText(text);
        }
    }

    public void setTitle(int stringID) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(stringID);
    }

    /**
     * The ids checked here are the same ones looked up in the constructor. A tap on any other view
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_img) {
            if (mOnLeftButtonClickListener != null)
                mOnLeftButtonClickListener.onClick(v);

        } else if (id == R.id.right_btn) {
            if (mOnRightButtonClickListener != null)
                mOnRightButtonClickListener.onClick(v);
        } else if (id == R.id.right_img_btn) {
            if (mOnRightImageButtonClickListener != null)
                mOnRightImageButtonClickListener.onClick(v);

        } else if (id == R.id.right_img) {
            if (rightImageViewClickListener != null)
                rightImageViewClickListener.onClick(v);
        }
    }


}
