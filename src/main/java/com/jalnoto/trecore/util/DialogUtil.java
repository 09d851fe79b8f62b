/*
 * Builds Android dialogs through static factories, each returning a created but unshown dialog.
 * The AlertDialog overloads each get a fresh builder from createAlertDialogBuilder and set only
 * the title, message, buttons or items passed in. The progress factories skip empty text and turn
 * off cancel-on-touch-outside. The loading-dialog methods hand off to the createDialog methods of
 * two other classes. A single instance made lazily by get keeps the first Context it receives, and
 * none of the static factories use that instance.
 */
package com.jalnoto.trecore.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogUtil {

    private static final String TAG = "DialogUtil";
    /**
     * Set once by the constructor, so it holds the Context from the first call to get.
     */
    private Context mContext;

    /**
     * Null until the first call to get, then reused by every later call.
     */
    private static DialogUtil mDialogUtil;

    private DialogUtil(Context context) {
        mContext = context;
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their context
     * argument.
     */
    public static DialogUtil get(Context context) {
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil(context);
        }
        return mDialogUtil;
    }

    /**
     * 创建对话框builder
     *
     * @param context
     */
    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * The fullest overload, setting a title, a message, a positive button and a negative button,
     * each button with its own listener.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message, String posiText,
                                                DialogInterface.OnClickListener onPosiClickListener, String negaText, DialogInterface.OnClickListener onNegaClickListener) {
        AlertDialog.Builder builder = createAlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(posiText, onPosiClickListener);
        builder.setNegativeButton(negaText, onNegaClickListener);

        // create builds the dialog without showing it, so the caller must call show() on the
        // result.
        return builder.create();
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message, String posiText,
                                                DialogInterface.OnClickListener onPosiClickListener) {
        AlertDialog.Builder builder = createAlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(posiText, onPosiClickListener);

        return builder.create();
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = createAlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        return builder.create();
    }

    public static AlertDialog createAlertDialog(Context context, String message) {
        AlertDialog.Builder builder = createAlertDialogBuilder(context);
        builder.setMessage(message);

        return builder.create();
    }

    /**
     * The listener's which argument is the index of the tapped entry in items.
     */
    public static AlertDialog createItemDialog(Context context, String title, String[] items, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = createAlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setItems(items, onClickListener);

        return builder.create();
    }

    /**
     * 创建进度条对话框Dialog
     *
     * @param context
     */
    public static ProgressDialog createProgressDialog(Context context, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        // TextUtils.isEmpty is true for both null and "", so a missing title or message leaves
        // that part unset.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        // Only touches outside are blocked; the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 创建进度条对话框Dialog
     *
     * @param context
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        // Passes a null title, which the isEmpty check skips, so the dialog shows only the
        // message.
        return createProgressDialog(context, null, message);
    }

    public static DefaultLoadingDialog createDefaultLoadingDialog(Context context) {
        return DefaultLoadingDialog.createDialog(context);
    }

    public static CustomLoadingDialog createCustomLoadingDialog(Context context) {
        return CustomLoadingDialog.createDialog(context);
    }

}
