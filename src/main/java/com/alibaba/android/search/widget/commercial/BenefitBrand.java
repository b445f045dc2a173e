/*
 * Shows a small rounded label with a business-version name, coloured by the numeric version tier.
 * Both constructors run initView, which inflates the layout and looks up the background and text
 * views before any binding. setBenefitResultObject then styles those views. It hides the whole
 * label when the data is missing or out of range; otherwise it sets the text, the text colour and
 * a rounded background coloured for the tier.
 */
package com.alibaba.android.search.widget.commercial;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.search.model.idl.objects.BenefitResultObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.DensityUtils;
import unnamed.R;

/**
 * 卖点品牌标
 */
public class BenefitBrand extends FrameLayout {

    /**
     * Dispatch hook used by every method here: when InstrumentAPI supports a method's key, the
     * call goes to the surgeon dispatcher and the normal body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Holds the last object passed to setBenefitResultObject, even one that hides the label,
     * including null.
     */
    public BenefitResultObject benefitResult;

    public View backgroundView;

    public TextView bizNameView;

    public BenefitBrand(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BenefitBrand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-549472053")) {
            surgeon.surgeon$dispatch("-549472053", new Object[]{this, context});
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.widget_benefit_brand, this);

        backgroundView = findViewById(R.id.ly_bg);
        bizNameView = findViewById(R.id.tv_biz_name);
    }

    public void setBenefitResultObject(BenefitResultObject benefitResult) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1640391362")) {
            surgeon.surgeon$dispatch("1640391362", new Object[]{this, benefitResult});
            return;
        }
        // Stored before the checks, so the field still reflects an object that is rejected below.
        this.benefitResult = benefitResult;
        //设置不展示标签
        if (benefitResult == null || TextUtils.isEmpty(benefitResult.bizVersionName)
                || !(benefitResult.bizVersion >= 0 && benefitResult.bizVersion <= 400)) {
            // Hides the label for a null object, an empty name, or a bizVersion outside 0..400
            // inclusive; for example, -1 or 401 hides it.
            setVisibility(View.GONE);
            return;
        }

        //按照 bizVersion 类型适配背景色与字体色
        int bgColor = getResources().getColor(R.color.search_commercial_empty_bg);
        int fontColor = getResources().getColor(R.color.search_commercial_empty_font);
        // Tier choice: 1 is trial, 200..299 is standard and 300..399 is professional. Any other
        // value that passed the range check (0, 2..199, 400) keeps the empty colours. For example,
        // 250 gets standard colours, while 400 passes the range check but keeps the empty colours.
        if (1 == benefitResult.bizVersion) {
            //试用版
            bgColor = getResources().getColor(R.color.search_commercial_trail_bg);
            fontColor = getResources().getColor(R.color.search_commercial_trail_font);
        } else if (200 <= benefitResult.bizVersion && benefitResult.bizVersion < 300) {
            //标准版
            bgColor = getResources().getColor(R.color.search_commercial_standard_bg);
            fontColor = getResources().getColor(R.color.search_commercial_standard_font);
        } else if (300 <= benefitResult.bizVersion && benefitResult.bizVersion < 400) {
            //专业版
            bgColor = getResources().getColor(R.color.search_commercial_profession_bg);
            fontColor = getResources().getColor(R.color.search_commercial_profession_font);
        }

        // Made visible explicitly because an earlier bind may have left the view GONE.
        setVisibility(View.VISIBLE);
        bizNameView.setText(benefitResult.bizVersionName);

        // A new drawable is built on each bind, with the tier colour and a 16dp radius converted
        // to pixels for the current density.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(bgColor);
        background.setCornerRadius(DensityUtils.dpToPx(getContext(), 16.0F));
        com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackground(backgroundView, background);

        bizNameView.setTextColor(fontColor);
    }
}
