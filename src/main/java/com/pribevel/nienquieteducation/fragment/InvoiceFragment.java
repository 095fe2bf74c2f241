/*
 * Shows one of four fixed title strings in a single TextView, picking it by an int index passed in
 * the fragment arguments. onCreateView inflates the layout and keeps the TextView, and
 * onActivityCreated, which runs after it, reads the index and sets the text.
 */
package com.pribevel.nienquieteducation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevel.nienquieteducation.R;

public class InvoiceFragment extends Fragment {
    private Context context;
    private Activity activity;
    private String TAG = InvoiceFragment.class.getSimpleName();


    private int index;
    private TextView tv;
    private Bundle bundle;
    private String[] titles = {"寻师", "上课", "知识库", "我"};
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (Activity) context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_invoice, container, false);
        tv= (TextView) view.findViewById(R.id.tv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bundle = getArguments();
        // Arguments must be set before the fragment is shown, and "i" must be 0 to 3 to index
        // titles; Bundle.getInt returns 0 when "i" is absent, which selects the first title.
        index = bundle.getInt("i");
        tv.setText(titles[index]);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
