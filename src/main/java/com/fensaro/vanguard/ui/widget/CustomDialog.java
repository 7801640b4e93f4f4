/*
 * A confirm dialog with a title, a message and two buttons that reports the user's choice to a
 * listener, which the Activity passed to the constructor must implement. A click stores the
 * button's id in dialogAction and dismisses the dialog. The dismiss listener set by each
 * showDialog variant then calls actionOnCancel for the left button or actionOnOK for the right
 * one, passing the action code given to that variant. The back key goes to onDeviceBackPressed
 * instead. One instance can be shown again, because every show call resets the button visibility,
 * the texts and the dismiss listener.
 */
package com.fensaro.vanguard.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;

/**
 * @desc ask confirm action dialog to handle user action.
 */
public class CustomDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * In initializeUIElements these buttons get the DIALOG_ACTION ids, so afterwards
     * R.id.button_cancel and R.id.button_ok no longer find them.
     */
    private Button buttonDialogCancel, buttonDialogOK;
    /**
     * Set in onClick and read by the dismiss listeners through getActionType; onStart sets it back
     * to DIALOG_ACTION_LEFT on every show.
     */
    private int dialogAction = DIALOG_ACTION_LEFT;
    /**
     * These values serve both as the buttons' view ids and as the action codes, which lets onClick
     * store v.getId() directly.
     */
    public static final int DIALOG_ACTION_LEFT = 0x123456;
    public static final int DIALOG_ACTION_RIGHT = 0x123457;
    public static final int DIALOG_ACTION_CANCEL = -1;
    private TextView textViewTitle, textViewMessage;
    private View mDivider;
    /**
     * Comes from the constructor's Context in init; the setter can swap it after that, and every
     * callback goes to whichever listener is stored at that moment.
     */
    private OnDialogActionListener mOnDialogActionListener;

    public OnDialogActionListener getmOnDialogActionListener() {
        return mOnDialogActionListener;
    }

    public void setmOnDialogActionListener(OnDialogActionListener mOnDialogActionListener) {
        this.mOnDialogActionListener = mOnDialogActionListener;
    }

    public CustomDialog(Context context) {
        super(context);
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init(context);
    }

    private void init(Context context) {
        // Precondition: the context must implement OnDialogActionListener, or this cast throws
        // ClassCastException and the dialog is never built.
        mOnDialogActionListener = ((OnDialogActionListener) context);
        // Android requires window features to be requested before setContentView, so these two
        // lines must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // Touches outside the dialog do not close it, so only a button, the back handling or an
        // explicit dismiss can end it.
        setCanceledOnTouchOutside(false);
        initializeUIElements();
    }

    private void initializeUIElements() {
        textViewTitle = (TextView) findViewById(R.id.textview_dialog_title);
        textViewMessage = (TextView) findViewById(R.id.textView_dialog_message);
        mDivider = findViewById(R.id.bottom_diver);
        buttonDialogCancel = (Button) findViewById(R.id.button_cancel);
        buttonDialogCancel.setOnClickListener(this);
        // Replacing the layout id with the action code is what makes onClick's v.getId() equal
        // DIALOG_ACTION_LEFT or DIALOG_ACTION_RIGHT.
        buttonDialogCancel.setId(DIALOG_ACTION_LEFT);
        buttonDialogOK = (Button) findViewById(R.id.button_ok);
        buttonDialogOK.setOnClickListener(this);
        buttonDialogOK.setId(DIALOG_ACTION_RIGHT);

    }

    public void setTitle(String title) {
        textViewTitle.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        textViewTitle.setText(resId);
    }

    public void setMessage(String message) {
        textViewMessage.setText(message);
    }

    public void setMessage(int resId) {
        textViewMessage.setText(resId);
    }

    public void setTextForButtonCancel(int resId) {
        buttonDialogCancel.setText(resId);
    }

    public void setTextForButtonCancel(String msg) {
        buttonDialogCancel.setText(msg);
    }

    public void setTextForButtonOK(int resId) {
        buttonDialogOK.setText(resId);
    }

    public void setTextForButtonOK(String msg) {
        buttonDialogOK.setText(msg);
    }

    @Override
    public void onClick(View v) {
        // The id is stored before dismiss() because the dismiss listener reads it through
        // getActionType to pick the callback.
        dialogAction = v.getId();
        this.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the stored action on every show so a click from an earlier showing does not carry
        // over; until a button is clicked the value reads as the left action.
        dialogAction = DIALOG_ACTION_LEFT;
    }

    /**
     * Returns the action recorded by the last button click, or DIALOG_ACTION_LEFT if no button has
     * been clicked since onStart.
     */
    public int getActionType() {
        int buttonClicked = dialogAction;
        return buttonClicked;
    }

    public void hideTitle() {
        textViewTitle.setVisibility(View.GONE);
    }

    public void hideCancelButton() {
        buttonDialogCancel.setVisibility(View.GONE);
        hideDivider();
        // Width 0 with weight 1 makes the remaining button fill the whole row once its partner is
        // gone.
        buttonDialogOK.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void hideOKButton() {
        buttonDialogOK.setVisibility(View.GONE);
        hideDivider();
        buttonDialogCancel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void hideDivider() {
        mDivider.setVisibility(View.GONE);
    }

    /**
     * The Activity implements this: left-button dismisses arrive as actionOnCancel and
     * right-button dismisses as actionOnOK, each with the action code given to showDialog.
     */
    public interface OnDialogActionListener {
        void actionOnOK(int actionType);

        void actionOnCancel(int actionType);

        void onDeviceBackPressed();
    }

    public void showDialog(final int errorCode, int msgid, int leftTxtid, final int leftActionType) {
        // Passes -1 as the right text id, so the main overload hides the OK button and only the
        // left button shows.
        showDialog(errorCode, R.string.lbl_dialog_title, msgid, leftTxtid, -1, leftActionType, -1);
    }

    public void showDialog(final int errorCode, int msgid, int leftTxtid) {
        showDialog(errorCode, R.string.lbl_dialog_title, msgid, leftTxtid, -1, DIALOG_ACTION_LEFT, -1);
    }

    public void showDialog(final int errorCode, int titleid, int msgid, int leftTxtid, int rightTxtId) {
        showDialog(errorCode, titleid, msgid, leftTxtid, rightTxtId, DIALOG_ACTION_LEFT, DIALOG_ACTION_RIGHT);
    }

    public void showDialog(final int errorCode, int titleid, String msgid, int leftTxtid, int rightTxtId) {
        showDialog(errorCode, titleid, msgid, leftTxtid, rightTxtId, DIALOG_ACTION_LEFT, DIALOG_ACTION_RIGHT);
    }

    public void showDialog(final int errorCode, int titleid, int msgid, int leftTxtid, int rightTxtId, int leftActionType) {
        showDialog(errorCode, titleid, msgid, leftTxtid, rightTxtId, leftActionType, DIALOG_ACTION_RIGHT);
    }

    /**
     * Fills title, message and left text from resource ids, then either restores the OK button and
     * divider or hides them, installs the dismiss callback and shows the dialog. For example,
     * showDialog(code, msg, left) passes leftActionType DIALOG_ACTION_LEFT, so a click on the only
     * button calls actionOnCancel(DIALOG_ACTION_LEFT).
     */
    public void showDialog(final int errorCode, final int titleid, final int msgid, final int leftTxtid, final int rightTxtId, final int leftActionType, final int rightActionType) {
        setTitle(titleid);
        setMessage(msgid);
        setTextForButtonCancel(leftTxtid);
        // Any positive id turns the OK button and divider visible again, which is needed when an
        // earlier call on this instance hid them.
        if (rightTxtId > 0) {
            buttonDialogOK.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            setTextForButtonOK(rightTxtId);
        } else {
            hideOKButton();
        }
        // setOnDismissListener replaces the earlier listener, so only the action codes from the
        // latest call are reported.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getActionType() == DIALOG_ACTION_LEFT) {
                    mOnDialogActionListener.actionOnCancel(leftActionType);
                } else if (getActionType() == DIALOG_ACTION_RIGHT) {
                    mOnDialogActionListener.actionOnOK(rightActionType);
                }
            }
        });
        // When the dialog is already visible, the new texts and listener still take effect without
        // a second show().
        if (!CustomDialog.this.isShowing()) {
            CustomDialog.this.show();
        }

    }

    /**
     * Runs the same steps as the String-message showDialog overload below, with the message given
     * as text rather than a resource id.
     */
    public void showDialogCustom(final int errorCode, int titleid, String msg, int leftTxtid, int rightTxtId, final int leftActionType, final int rightActionType) {

        setTitle(titleid);
        setMessage(msg);
        setTextForButtonCancel(leftTxtid);
        if (rightTxtId > 0) {
            buttonDialogOK.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            setTextForButtonOK(rightTxtId);
        } else {
            hideOKButton();
        }

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getActionType() == DIALOG_ACTION_LEFT) {
                    mOnDialogActionListener.actionOnCancel(leftActionType);
                } else if (getActionType() == DIALOG_ACTION_RIGHT) {
                    mOnDialogActionListener.actionOnOK(rightActionType);
                }
            }
        });
        if (!CustomDialog.this.isShowing()) {
            CustomDialog.this.show();
        }

    }

    /**
     * Same flow as the all-resource-id overload, but setMessage takes the String directly.
     */
    public void showDialog(final int errorCode, int titleid, String msg, int leftTxtid, int rightTxtId, final int leftActionType, final int rightActionType) {
        setTitle(titleid);
        setMessage(msg);
        setTextForButtonCancel(leftTxtid);
        if (rightTxtId > 0) {
            buttonDialogOK.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            setTextForButtonOK(rightTxtId);
        } else {
            hideOKButton();
        }
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getActionType() == DIALOG_ACTION_LEFT) {
                    mOnDialogActionListener.actionOnCancel(leftActionType);
                } else if (getActionType() == DIALOG_ACTION_RIGHT) {
                    mOnDialogActionListener.actionOnOK(rightActionType);
                }
            }
        });
        if (!CustomDialog.this.isShowing()) {
            CustomDialog.this.show();
        }

    }

    /**
     * Changes only the message and the buttons; the title and the left button text stay as the
     * layout or an earlier call left them. The dismiss callback works as in showDialog.
     */
    public void showOkDialog(final int errorCode, int titleid, String msg, int leftTxtid, int rightTxtId, final int leftActionType, final int rightActionType) {
        setMessage(msg);
        // A positive id only relabels the OK button; otherwise the cancel button and the divider
        // are hidden and OK fills the row.
        if (rightTxtId > 0) {
            setTextForButtonOK(rightTxtId);
        } else {
            hideCancelButton();
        }

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getActionType() == DIALOG_ACTION_LEFT) {
                    mOnDialogActionListener.actionOnCancel(leftActionType);
                } else if (getActionType() == DIALOG_ACTION_RIGHT) {
                    mOnDialogActionListener.actionOnOK(rightActionType);
                }
            }
        });
        if (!CustomDialog.this.isShowing()) {
            CustomDialog.this.show();
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is reported as handled and passed to the listener, which decides what
            // back does.
            mOnDialogActionListener.onDeviceBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
