/*
 * Feeds a SwipeMenuListView with one DoctorInfor page of doctors and draws each row with a photo,
 * name, title, hospital, address, department and a status badge. Taps and swipe-menu buttons open
 * the doctor's studio, the booking screen or the consultation screen. The constructors attach both
 * click listeners to the given list. The swipe menus come from getMenuCreator and depend on the
 * view type that getItemViewType derives from the remaining registration count and the scope
 * string. setData replaces the page and reports emptiness to an OnDataShowListener, while addData
 * appends to the page already held.
 */
package com.lanberio.gegister.views.adapters.register;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.consultation.EditConsultationActivity;
import com.lanberio.gegister.activity.register.ChoiceDataActivity;
import com.lanberio.gegister.activity.register.DoctorStudioActivity;
import com.lanberio.gegister.lisenter.OnDataShowListener;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.register.Doctor;
import com.lanberio.gegister.models.register.DoctorInfor;
import com.lanberio.gegister.utils.ImageOptions;
import com.lanberio.gegister.utils.PxDpTool;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DoctorsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The process-wide ImageLoader instance, shared with other adapters that call getInstance.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shows the doctor_pic drawable as the placeholder while a photo loads or when it fails.
     */
    private DisplayImageOptions imageOptions;
    /**
     * 医生列表数据
     */
    private DoctorInfor data;
    /**
     * 默认是挂号
     */
    private boolean isReg = true;
    /**
     * May be null. When set, setData tells it whether there are rows to show.
     */
    private OnDataShowListener onDataShowListener;

    /**
     * isReg picks the badge that getView draws: true shows the registration availability badge,
     * false shows the consultation badge. The listeners set here index into this adapter's data by
     * row position, so listview should be the list that displays this adapter.
     */
    public DoctorsAdapter(Context context, SwipeMenuListView listview, boolean isReg, OnDataShowListener onDataShowListener) {
        this.context = context;
        this.isReg = isReg;
        this.onDataShowListener = onDataShowListener;
        inflater = LayoutInflater.from(context);
        imageOptions = ImageOptions.getDisplayImageOptions(R.drawable.doctor_pic);
        listview.setOnItemClickListener(onItemClickListener);
        listview.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    /**
     * Same wiring as the other constructor, but isReg keeps its default of true, so rows show the
     * registration badge.
     */
    public DoctorsAdapter(Context context, SwipeMenuListView listview, OnDataShowListener onDataShowListener) {
        this.context = context;
        this.onDataShowListener = onDataShowListener;
        inflater = LayoutInflater.from(context);
        imageOptions = ImageOptions.getDisplayImageOptions(R.drawable.doctor_pic);
        listview.setOnItemClickListener(onItemClickListener);
        listview.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    /**
     * A null page is ignored and the current rows stay. Otherwise the listener gets onShow(false)
     * when the page has at least one item, and onShow(true) when its item list is null or empty.
     */
    public void setData(DoctorInfor data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
            if (onDataShowListener != null) {
                if (data.getItems() != null && data.getItems().size() > 0) {
                    onDataShowListener.onShow(false);
                } else {
                    onDataShowListener.onShow(true);
                }
            }
        }
    }

    /**
     * Appends the new items to the current item list instead of replacing it, so setData must
     * already have stored a page whose item list is not null. The OnDataShowListener is not told
     * about appended pages.
     */
    public void addData(DoctorInfor data) {
        if (data != null) {
            this.data.getItems().addAll(data.getItems());
            notifyDataSetChanged();

        }
    }

    /**
     * Handles the buttons that creator places on a swiped row. The register button is always added
     * before the consult button, so index 0 is the first button and index 1 exists only on type-3
     * rows.
     */
    private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
            if (index == 0) {
                // Index 0 can be either kind of button: type 1 and 3 rows start with the register
                // button, type 2 rows with the consult button. The title set in addRegisterMenu
                // therefore decides the action, and the two strings must stay identical.
                if (swipeMenu.getMenuItem(0).getTitle().equals("挂号")) {
                    // The booking action passes the whole Doctor under "doctor" with request code
                    // 1. ChoiceDataActivity opens only when checkLoginStatus returns true.
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("doctor", data.getItems().get(position));
                    if (AppContext.getInstance().checkLoginStatus((Activity) context, 1, mBundle)) {
                        ChoiceDataActivity.onShow((Activity) context, data.getItems().get(position));
                    }
                } else {
                    // The consult action passes only the doctor id, under "doctorId", with request
                    // code 2.
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("doctorId", data.getItems().get(position).getId());
                    if (AppContext.getInstance().checkLoginStatus((Activity) context, 2, mBundle)) {
                        EditConsultationActivity.onShow((Activity) context, data.getItems().get(position).getId());
                    }
                }
            } else {
                // Any index other than 0 is the second button of a type-3 row, which is always the
                // consult button.
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("doctorId", data.getItems().get(position).getId());
                if (AppContext.getInstance().checkLoginStatus((Activity) context, 2, mBundle)) {
                    EditConsultationActivity.onShow((Activity) context, data.getItems().get(position).getId());
                }
            }
            return false;
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the Doctor that getView stored as the tag of the name view, not the item at
            // position, and opens that doctor's studio by id.
            Doctor infor = (Doctor) view.findViewById(R.id.home_list_name).getTag();
            DoctorStudioActivity.onShow((Activity) context, infor.getId());
        }
    };

    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // The view type comes from getItemViewType. Type 0, or any other value, gets no
            // buttons, so those rows show no swipe menu items.
            switch (menu.getViewType()) {
                case 1:
                    addRegisterMenu(menu);
                    break;
                case 2:
                    addConsultationMenu(menu);
                    break;
                case 3:
                    addRegisterMenu(menu);
                    addConsultationMenu(menu);
                    break;
            }
        }
    };

    /**
     * 获取SwipeMenuCreator来创建菜单
     */
    public SwipeMenuCreator getMenuCreator() {
        return creator;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }


    @Override
    public int getItemViewType(int position) {
        Doctor infor = data.getItems().get(position);
        String scope = infor.getScope();
        int type = 0;
        if (!StringUtils.isEmpty(scope)) {
            if (infor.getRestRegNum() > 0 && !scope.contains("2")) {
                type = 1;
            } else if (infor.getRestRegNum() <= 0 && scope.contains("2")) {
                type = 2;
            } else if (infor.getRestRegNum() > 0 && scope.contains("2")) {
                type = 3;
            }
        }
        return type;
    }

    /**
     * Builds the blue register button, 85 dp wide converted to pixels for this screen. Its title
     * is the string that onMenuItemClick compares against.
     */
    private void addRegisterMenu(SwipeMenu menu) {
        SwipeMenuItem registerItem = new SwipeMenuItem(
                context.getApplicationContext());
        registerItem.setBackground(R.drawable.blue_angle_selector);
        // set item width
        registerItem.setWidth(PxDpTool.dip2px(context, 85));
        // set item title
        registerItem.setTitle("挂号");
        // set item title fontsize
        registerItem.setTitleSize(18);
        // set item title font color
        registerItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(registerItem);
    }

    /**
     * Builds the orange consult button with the same width and text style as the register button.
     * Any title other than the register one is treated as consult at index 0.
     */
    private void addConsultationMenu(SwipeMenu menu) {

        SwipeMenuItem consultationItem = new SwipeMenuItem(
                context.getApplicationContext());
        consultationItem.setBackground(R.drawable.orange_angle_selector);
        // set item width
        consultationItem.setWidth(PxDpTool.dip2px(context, 85));
        consultationItem.setTitle("咨询");
        consultationItem.setTitleSize(18);
        consultationItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(consultationItem);
    }

    @Override
    public int getCount() {
        // Returns 0 before setData has stored a page or when the page's item list is null.
        int count = 0;
        if (data != null && data.getItems() != null) {
            count = data.getItems().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return data.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id. Items carry no stable id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_home_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_first);
        }

        Doctor infor = data.getItems().get(position);
        if (infor != null) {
            Doctor.HeadEntity entity = infor.getHead();
            if (entity != null) {
                // The photo URL is Urls.BASICURL followed by the head's absolute path. Without a
                // head entity the default doctor picture is set directly, so a recycled row never
                // keeps another doctor's photo.
                imageLoader.displayImage(Urls.BASICURL + infor.getHead().getAbsolutePath(), holder.viewHomePic, imageOptions);
            } else {
                holder.viewHomePic.setImageResource(R.drawable.doctor_pic);
            }
            holder.homeListName.setText(infor.getName());
            // The row click listener reads this tag to learn which doctor was tapped.
            holder.homeListName.setTag(infor);
            holder.homeListDuty.setText(infor.getPositionDesc());
            holder.homeListHospital.setText(infor.getFirstWorkPoint());
            holder.homeListAddress.setText("工作室地址：" + infor.getAreaCodeDesc());
            holder.homeListDepartment.setText(infor.getDepartmentDesc());
            // In registration mode the badge is green "有号" when restRegNum is above 0 and gray
            // "约满" otherwise. In consultation mode it is green "咨询" when the scope contains "2",
            // using the same test as getItemViewType, and gray "已满" otherwise.
            if (isReg) {
                if (infor.getRestRegNum() > 0) {
                    holder.homeListType.setBackgroundResource(R.drawable.green_round_color);
                    holder.homeListType.setText("有号");
                } else {
                    holder.homeListType.setText("约满");
                    holder.homeListType.setBackgroundResource(R.drawable.gray_round_color);
                }
            } else {
                if (!StringUtils.isEmpty(infor.getScope()) && infor.getScope().indexOf("2") != -1) {
                    holder.homeListType.setBackgroundResource(R.drawable.green_round_color);
                    holder.homeListType.setText("咨询");
                } else {
                    holder.homeListType.setText("已满");
                    holder.homeListType.setBackgroundResource(R.drawable.gray_round_color);
                }
            }
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields by id. They are package-private so that the binder class
     * in this package can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.view_home_pic)
        ImageView viewHomePic;
        @Bind(R.id.home_list_name)
        TextView homeListName;
        @Bind(R.id.home_list_type)
        TextView homeListType;
        @Bind(R.id.home_list_duty)
        TextView homeListDuty;
        @Bind(R.id.home_list_hospital)
        TextView homeListHospital;
        @Bind(R.id.home_list_address)
        TextView homeListAddress;
        @Bind(R.id.home_list_department)
        TextView homeListDepartment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
