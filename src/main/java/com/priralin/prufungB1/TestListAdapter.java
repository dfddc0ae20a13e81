/*
 * Supplies the test list: one row per test name, showing the name and, once a result is stored,
 * the best percentage coloured by band. TestController passes its history as percents, one string
 * per test, where "-1" leaves the percentage blank. New rows are inflated only when the ListView
 * passes no view to reuse.
 */
package com.priralin.prufungB1;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TestListAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by every instance and replaced by each constructor with one from the
     * latest context.
     */
    private static LayoutInflater inflater = null;

    String[] testNames, percents;

    public TestListAdapter(Context c, String[] testNames, String[] percents) {
        this.testNames = testNames;
        this.percents = percents;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows testNames; percents may be shorter.
        return testNames.length;
    }

    @Override
    public Object getItem(int i) {
        return testNames[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.itemlist, null);
        }

        // Rows past the end of percents are returned without being filled, keeping the inflated or
        // recycled text.
        if (i < percents.length) {
            TextView testName = view.findViewById(R.id.test);
            if (testName != null && i < testNames.length) {
                testName.setText(testNames[i]);
            }

            if (i < percents.length) {
                int percent = Integer.parseInt(percents[i]);
                if (percent > 100) {
                    percent = 100;
                }

                TextView percentView = view.findViewById(R.id.percent);
                if (percentView != null) {
                    percentView.setText("");
                    // Values of -1 or below leave the text blank. Values from 0 to 59 are red.
                    if (percent > -1) {
                        percentView.setTextColor(Color.parseColor("#ff0000"));
                        // 60 to 79 turns orange and 80 and above green; for example, 75 is orange
                        // and 85 is green.
                        if (percent >= 60 && percent < 80)
                            percentView.setTextColor(Color.parseColor("#f86802"));
                        if (percent >= 80)
                            percentView.setTextColor(Color.parseColor("#088A29"));

                        percentView.setText(percent + "%");
                    }
                }
            }
        }
        return view;
    }
}
