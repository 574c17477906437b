/*
 * Builds and shows the app's AlertDialogs and reports the driver's answer through a
 * MyDialogInterface callback, keyed by a requestCode the caller chooses. Each show method stores
 * its dialog in the single field dialog, so isShowing and dismiss act on the dialog shown most
 * recently. Confirm dialogs go through the private confirm helper, which decides whether 确定 also
 * closes the dialog. The login dialog returns both typed fields as one string joined by ";".
 */
package com.quaralix.diandiandriver.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quaralix.diandiandriver.bean.OrderInfo;

import java.util.List;

/**
 * The app's confirm dialogs; one dialog at a time. The answer goes to MyDialogInterface.sure.
 */
public class MyDialogUtils {
    private Context context;
    /**
     * The dialog shown most recently by any method here; null until the first one is shown.
     */
    private Dialog dialog;

    public MyDialogUtils(Context context) {
        this.context = context;
    }

    /**
     * sure(requestCode, true) on 确定; stays open until dismiss().
     */
    public void orderArrivedConfirm(final int requestCode, final MyDialogInterface listener) {
        // closeOnSure is false, so 确定 only calls sure and the caller has to close the dialog with
        // dismiss().
        confirm("确认已到达目的地？", requestCode, listener, false);
    }

    /**
     * Which of two orders arrived: sure(requestCode, index).
     */
    public void orderArrivedConfirmTwo(List<OrderInfo> orderInfos, final int requestCode, final MyDialogInterface listener) {
        // One row per order, labelled with its destination, so the row index is also the index
        // into orderInfos.
        String[] items = new String[orderInfos.size()];
        for (int i = 0; i < items.length; i++) items[i] = orderInfos.get(i).getDestination();
        dialog = new AlertDialog.Builder(context).setTitle("哪位乘客已到达？")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // which is an int, so it is boxed and reaches the sure(int, Object)
                        // overload; tapping the second row sends sure(requestCode, 1).
                        listener.sure(requestCode, which);
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void confirmReturn(int requestCode, MyDialogInterface listener) {
        confirm("订单进行中，确定返回吗？", requestCode, listener, true);
    }

    public void confirmRecharge(int requestCode, MyDialogInterface listener) {
        confirm("确定充值吗？", requestCode, listener, true);
    }

    /**
     * Asks for phone and password: sure(requestCode, "phone;password").
     */
    public void login(final int requestCode, final MyDialogInterface listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText phone = new EditText(context);
        phone.setHint("手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        final EditText password = new EditText(context);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(phone);
        layout.addView(password);
        dialog = new AlertDialog.Builder(context).setTitle("登录已失效，请重新登录").setView(layout)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The String argument selects the sure(int, String) overload; for example,
                        // phone 138 and password abc arrive as "138;abc".
                        listener.sure(requestCode, phone.getText() + ";" + password.getText());
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void showNetWork() {
        dialog = new AlertDialog.Builder(context).setTitle("网络未连接").setMessage("请检查网络设置")
                .setPositiveButton("确定", null).show();
    }

    public boolean isShowing() {
        // The null check covers the time before any dialog has been shown.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) dialog.dismiss();
    }

    private void confirm(String msg, final int requestCode, final MyDialogInterface listener, final boolean closeOnSure) {
        // The builder gets a null positive listener, and the real one is set on the button
        // afterwards. A listener given to the builder would close the dialog on click, so this is
        // how 确定 can leave it open. getButton only returns the button after show(), which is why
        // show() runs first.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(msg).setNegativeButton("取消", null)
                .setPositiveButton("确定", null).show();
        dialog = alertDialog;
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeOnSure) alertDialog.dismiss();
                // true is boxed, so listeners receive Boolean.TRUE through the sure(int, Object)
                // overload.
                listener.sure(requestCode, true);
            }
        });
    }

    /**
     * The callback for every dialog here; this class only ever calls the two sure methods.
     */
    public interface MyDialogInterface {
        void sure(int requestCode, Object object);

        void sure(int requestCode, String info);

        void chooseDriverCar(int requestCode, int position);
    }
}
