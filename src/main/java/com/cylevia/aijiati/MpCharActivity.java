/*
 * Shows three MPAndroidChart charts filled with random values: a bar chart of 10 bars, a pie chart
 * with one slice per entry of the pies string array, and a line chart of 15 points. onCreate
 * inflates the layout, installs the toolbar as the action bar, then sets up each chart in turn.
 * Each setup method clears its entry list before refilling it, so a repeat call replaces the data
 * instead of adding to it. The values come from Math.random, so each creation draws different
 * charts.
 */
package com.cylevia.aijiati;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MpCharActivity extends AppCompatActivity{


    List<Entry> lineList = new ArrayList<>();
    List<PieEntry> pieList = new ArrayList<>();
    private List<BarEntry> valus = new ArrayList<>();



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mp_char);

        Toolbar mToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);

        setBarChar();

        setPieChar();

        setLineChar();

    }

    private void setLineChar(){

        Resources res = getResources();
        LineChart mChart = findViewById(R.id.line_char);

        Description mDescription = mChart.getDescription();
        mDescription.setEnabled(false);

        mChart.setTouchEnabled(true); // 触摸事件启用
        mChart.setPinchZoom(false); // 是否可以双指放大
        mChart.setScaleEnabled(false); // x，y一起放大缩小

        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(false); // 禁用图例（左下角小框框）

        XAxis mXAxis = mChart.getXAxis();
        mXAxis.setDrawAxisLine(false); // 是否绘制X轴蓝色边线
        mXAxis.setDrawGridLines(false); // 是否绘制X轴内容线
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // X轴数值位置

        // 右边Y轴
        YAxis mRightAxis = mChart.getAxisRight();
        mRightAxis.setEnabled(false);

        // 左边Y轴
        YAxis mLeftAxis = mChart.getAxisLeft();
        mLeftAxis.setDrawGridLines(true); // 是否绘制Y轴内容线
        mLeftAxis.setDrawAxisLine(true); // 是否绘制Y轴蓝色边线

        lineList.clear();
        for (int i = 0; i < 15; i++) {
            // 数值随机
            float val = (float) (Math.random() * 20);
            // Math.random is in [0,1), so each y value lies in [0,20), and x is the index from 0
            // to 14.
            Entry entry = new Entry(i, val);
            lineList.add(entry);
        }

        LineDataSet set1 = new LineDataSet(lineList, "折线图");
        set1.setDrawCircles(true);
        set1.setCircleRadius(1.5f);
        set1.setCircleColor(res.getColor(R.color.colorHuLan));

        // HORIZONTAL_BEZIER draws a smooth curve through the points. Together with setDrawFilled,
        // the area under the curve is filled in the same color as the line.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawFilled(true);
        set1.setColor(res.getColor(R.color.colorHuLan));
        set1.setFillColor(res.getColor(R.color.colorHuLan));

        LineData data = new LineData(set1);

        mChart.setData(data);

    }



    private void setPieChar(){

        Resources res = getResources();
        PieChart mPieChart = findViewById(R.id.pic_char);

        Description mDescription = mPieChart.getDescription();
        mDescription.setEnabled(false);

        mPieChart.setDrawHoleEnabled(true); // 设置饼状图是否是空心
        mPieChart.setHoleColor(res.getColor(R.color.colorWhite)); // 设置空心区域颜色
        // Hole radius 35 and transparent circle radius 37 are percentages of the pie radius. This
        // leaves a thin translucent ring, 2 percent wide, around the hole.
        mPieChart.setHoleRadius(35f);
        mPieChart.setTransparentCircleRadius(37f);

        Legend mLegend = mPieChart.getLegend();
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP); // 图例垂直位置
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT); // 图例水平位置
        mLegend.setOrientation(Legend.LegendOrientation.VERTICAL);

        mPieChart.setDrawEntryLabels(true); // 显示扇区标签
        mPieChart.setEntryLabelColor(res.getColor(R.color.colorSu)); // 扇区标签的字体颜色
        mPieChart.setEntryLabelTextSize(8);

        mPieChart.setDrawCenterText(true); // 设置饼状图中间带文字
        mPieChart.setCenterTextSize(15);
        mPieChart.setCenterText("花卍");
        mPieChart.setCenterTextColor(res.getColor(R.color.colorHuLan));

        pieList.clear();
        String[] pie= res.getStringArray(R.array.pies);
        for (int i = 0; i < pie.length; i++) {

            // Raw slice values lie in [0,10). Only their proportions matter, because percent mode
            // below rescales them.
            float val = (float) (Math.random() * 10);

            PieEntry entry = new PieEntry(val, pie[i]);
            pieList.add(entry);

        }

        PieDataSet pieDataSet = new PieDataSet(pieList, "");
        // Five colors are given and MPAndroidChart cycles through them, so with more than five
        // names the sixth slice reuses the first color.
        pieDataSet.setColors(res.getColor(R.color.colorRed),res.getColor(R.color.colorYellow),res.getColor(R.color.colorGreen),res.getColor(R.color.colorGray),res.getColor(R.color.colorWater));

        PieData pieData = new PieData(pieDataSet);

        // 百分比格式显示
        mPieChart.setUsePercentValues(true);

        // 字体格式设置
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // With percent values on, each slice arrives here as its share out of 100. Raw
                // values 2 and 6 out of a total of 8 show as 25.00% and 75.00%. A new
                // DecimalFormat is built on every call.
                DecimalFormat mFormat = new DecimalFormat("0.00");

                return mFormat.format(value) + "%";
            }
        });

        // 字体大小
        pieData.setValueTextSize(9f);

        pieData.setValueTextColor(res.getColor(R.color.colorXuanQing));

        mPieChart.setData(pieData);

    }


    private void setBarChar(){
        Resources res =getResources();

        BarChart mBarChart = findViewById(R.id.bar_char);
        mBarChart.setScaleEnabled(false);// 是否可以缩放
        mBarChart.setPinchZoom(false);// 是否可以双指 x,y一起放大

        Description mDescription = mBarChart.getDescription();
        mDescription.setEnabled(false);

        Legend mLegend = mBarChart.getLegend();
        mLegend.setEnabled(false); // 禁用图例（左下角小框框）

        // x轴位置
        XAxis mXAxis = mBarChart.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setTextSize(12f);
        mXAxis.setTextColor(Color.parseColor("#666666"));
        mXAxis.setDrawAxisLine(false); // 是否绘制X轴蓝色边线
        mXAxis.setDrawGridLines(false); // 是否绘制X轴内容线
        // Asks for 10 labels, one per bar, although only 5 x units fit in view after
        // setVisibleXRange below.
        mXAxis.setLabelCount(10);// 设置轴标签的数量


        // The variable named leftAxis holds the right axis, which is hidden. The one named
        // rightAxis below is the left axis that shows the values.
        YAxis leftAxis = mBarChart.getAxisRight();
        leftAxis.setEnabled(false);

        // Y轴颜色
        YAxis rightAxis = mBarChart.getAxisLeft();
        rightAxis.setTextSize(12f);
        rightAxis.setTextColor(Color.parseColor("#666666"));
        rightAxis.setLabelCount(5);// 设置轴标签的数量

        valus.clear();

        for (int i = 0; i < 10; i++) {

            // Each bar's height lies in [0,10), and the bars sit at x 0 through 9.
            float val = (float) (Math.random() * 10);
            BarEntry mBarEntry = new BarEntry(i, val);
            valus.add(mBarEntry);

        }

        BarDataSet mBarDataSet = new BarDataSet(valus, "柱状图");
        mBarDataSet.setColor(res.getColor(R.color.colorDefault));// 设置图柱颜色
        mBarDataSet.setHighLightColor(res.getColor(R.color.colorHighLight));// 设置点击后颜色

        BarData mBarData = new BarData(mBarDataSet);

        mBarChart.setData(mBarData);
        // Must come after setData, because the visible range is worked out from the loaded data.
        // With minimum and maximum both 5, the window is fixed at five x units, so only about half
        // of the ten bars show at once.
        mBarChart.setVisibleXRange(5, 5);// 可见的x轴范围
    }


}
