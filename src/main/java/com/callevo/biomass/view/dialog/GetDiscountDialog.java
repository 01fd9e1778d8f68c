package com.callevo.biomass.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevo.biomass.R;
import com.callevo.biomass.adapter.mine.DiscountAdapter;
import com.callevo.biomass.entity.mine.DiscountBean;

import java.util.List;

/**
 * 新到的（未查看的）优惠券提示，列出优惠券，"我知道了"关闭
 */
public class GetDiscountDialog extends Dialog {

    public GetDiscountDialog(Activity activity, List<DiscountBean> list) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_get_discount);
        RecyclerView recyclerView = findViewById(R.id.id_rv_discount);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DiscountAdapter adapter = new DiscountAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        // "我知道了" only dismisses; nothing is reported back.
        findViewById(R.id.id_tv_ok).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            // Width is 85% of the screen width, e.g. 1080 px gives 918 px. Height follows the
            // list.
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
