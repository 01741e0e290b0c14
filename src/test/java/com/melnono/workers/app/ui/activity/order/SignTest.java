/*
 * Robolectric tests for signing an order: the contract page opens the signature pad, a drawn
 * stroke is uploaded, and the stub server must then hold a sign entry and a PNG file, while the
 * detail page lists one signing record. A second test checks that submitting an empty pad is
 * refused.
 */
package com.melnono.workers.app.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnono.workers.app.AppTestBase;
import com.melnono.workers.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Data;

public class SignTest extends AppTestBase {

    @Test
    public void signingUploadsDrawnSignatureAndClosesBothPages() {
        loginAs("13800000001");
        // Order 1002 is the one whose contract is signed and whose signing record is checked at
        // the end.
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, new Intent().putExtra("id", "1002")).setup().get();
        TextView contract = sign.findViewById(R.id.tv_title);
        // The contract must be loaded before confirming, or the pad page would open with no
        // contract shown.
        waitFor(() -> contract.getText().toString().startsWith("护工服务协议（护工方）"));
        sign.findViewById(R.id.bt_sure).performClick();
        SignTwoActivity two = opened(sign, SignTwoActivity.class);
        View pad = two.findViewById(R.id.mLinePathView);
        // Four events share one down and event time and form one stroke: down at (20,20), moves to
        // (50,30) and (80,40), up at (110,50); for i=1 that is x=20+30, y=20+10.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 20 + 30 * i, 20 + 10 * i, 0));
        }
        two.findViewById(R.id.bt_sure).performClick();
        // A successful upload must close the pad page and the contract page behind it.
        waitFor(() -> two.isFinishing() && sign.isFinishing());
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
        // The newest sign entry is the one this test just created.
        Data.Sign signed = server.data.signs.get(server.data.signs.size() - 1);
        assertEquals("1002", signed.orderId);
        // The stored image path ends in the file's name, the key under which server.files holds
        // the uploaded bytes.
        byte[] png = server.files.get(signed.nursingImagePath.substring(signed.nursingImagePath.lastIndexOf('/') + 1));
        // The first four bytes must be the PNG signature's start, so the upload is a real encoded
        // image and not just a path.
        assertTrue(Arrays.equals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4)));

        // A new detail page for the same order must now list exactly one signing record; its
        // adapter stays null until the data arrives.
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("id", "1002")).setup().get();
        RecyclerView records = info.findViewById(R.id.recycle_qy);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
    }

    @Test
    public void emptySignatureIsRefused() {
        loginAs("13800000001");
        // Started directly with the orderId and hid extras and with nothing drawn, so submitting
        // must show the signature-required toast.
        SignTwoActivity two = Robolectric.buildActivity(SignTwoActivity.class,
                new Intent().putExtra("orderId", "1002").putExtra("hid", "1")).setup().get();
        two.findViewById(R.id.bt_sure).performClick();
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
    }
}
