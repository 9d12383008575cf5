/*
 * Supplies country records to a list or spinner view as one row each, showing the country's name
 * and a flag icon. Each inflated row keeps a view holder on its tag, so a recycled row is filled
 * without finding its child views again.
 */
package com.sollato.earnmoney.apdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.vo.CountriesVo;

import java.util.List;

public class CountryAdapter extends BaseAdapter {

    private Context context;
    private final LayoutInflater inflater;
    private final List<CountriesVo> countries;

    public CountryAdapter(Context context, List<CountriesVo> countries) {
        this.context = context;
        this.countries = countries;
        // The context must be an Activity: the cast throws ClassCastException for any other
        // Context, such as the application context.
        inflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        return countries.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available. A row is inflated and its two
        // child views are cached in a holder on the tag, so later reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_custom_spinner, parent, false);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.countryName = convertView.findViewById(R.id.tvCountryName);
            viewHolder.flag = convertView.findViewById(R.id.ivCountryIcon);
            convertView.setTag(viewHolder);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.countryName.setText(countries.get(position).getCountry());
        // The match ignores case, so "india" and "INDIA" also get the India icon, and every other
        // name gets the world icon. The icon is set on both branches, so a recycled row never
        // keeps the previous row's flag. A null country name throws NullPointerException here.
        if (countries.get(position).getCountry().equalsIgnoreCase("India")) {
            holder.flag.setImageResource(R.drawable.icon_india);
        } else {
            holder.flag.setImageResource(R.drawable.icon_world);
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView countryName;
        public ImageView flag;
    }
}
