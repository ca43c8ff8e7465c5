/*
 * Builds the list once, in initView, which the base activity calls from onCreate after the layout
 * is set and bound; no presenters are created.
 */
package com.melletia.clean.mvp.view.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.annuclean.ttc.R;
import com.melletia.clean.base.BaseMvpActivity;
import com.ui.mvp.BasePresenter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * App management: lists the installed apps' labels, sorted (Chinese by pinyin).
 */
public class AppManagerActivity extends BaseMvpActivity {

    @Override
    public int getLayoutId() {
        return R.layout.e3;
    }

    @Override
    public void createPresenters(List<BasePresenter> presenters) {
    }

    @Override
    public void initView() {
        PackageManager pm = getPackageManager();
        List<String> labels = new ArrayList<>();
        // Flag 0 asks for no extra metadata; each installed app adds one label, so two apps with
        // the same label give two rows.
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            labels.add(app.loadLabel(pm).toString());
        }
        // A Collator compares the labels by locale rules rather than by char codes.
        Collections.sort(labels, Collator.getInstance(Locale.CHINA));
        ((ListView) findViewById(R.id.fv)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }
}
