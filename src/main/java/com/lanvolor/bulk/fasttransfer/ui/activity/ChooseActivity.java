/*
 * A selection screen: it loads a list of brands, storage places, warehouses, products or trade
 * counterparts through the presenter and shows it as one column. When an entry is tapped, it posts
 * that entry on the EventBus and closes. init binds the views, reads the intent extras and sets
 * the title from type. It then takes one of two paths: a non-empty categoryId leads to loadData,
 * and an empty or missing one leads to the product request. Each presenter callback closes the
 * progress dialog and rebuilds the shared dataList. The adapter and the click listener both read
 * that list by position.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.FilterChooseAdapter;
import com.lanvolor.bulk.fasttransfer.contract.ChooseContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.ChoosePresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.BrandAndAddressEntity;
import com.lanvolor.bulk.fasttransfer.entity.FilterEntity;
import com.lanvolor.bulk.fasttransfer.entity.ProductEntity;
import com.lanvolor.bulk.fasttransfer.entity.SellOrBuyEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandDataBean;
import com.lanvolor.bulk.fasttransfer.event.BrandAndAddressEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 储放地或品牌选择
 */
@Route(path = "/fasttransfer/chooseBrandOrAddressActivity")
public class ChooseActivity extends BaseActivity<ChooseContract.ChooseBrandOrAddressPresenter> implements ChooseContract.ChooseView{
    /**
     * Overwritten in initData by the intent extra, so it can become null; init tests it with
     * TextUtils.isEmpty, which treats null the same as empty.
     */
    private String categoryId = "";
    /**
     * Also decides which request is sent, which list returnData reads and which ids the posted
     * event carries.
     */
    private String type; //1.品牌 2.储放地 3.仓库 4.商品 5交易对象
    /**
     * Passed unchanged into every posted event, so the receiver can tell which caller asked for
     * the choice.
     */
    private String flags = "";
    /**
     * The same list instance is given to the adapter and is cleared and refilled by each callback,
     * so adapter positions match its indexes.
     */
    private List<FilterEntity> dataList = new ArrayList<>();//品牌、储放地或仓库
    private FilterChooseAdapter adapter;//筛选弹窗适配器
    @BindView(R.id.tv_back)
    TextView tvBack; //返回管控
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;//recycleview
    /**
     * Set only by chooseProduct. Its data list is walked in the same order as dataList, so a tap
     * at position n finds its standardId at index n.
     */
    private ProductEntity productEntity; //商品数据

    @Override
    protected void init() {
        // Must run before initData, which uses tvTitle and recyclerView.
        ButterKnife.bind(this);
        initData();
        // Runs after initData because the adapter it hooks into is created there.
        setListener();
        // For example, a categoryId of "12" loads brand, place, warehouse or counterpart data,
        // while a null extra loads products instead.
        if (!TextUtils.isEmpty(categoryId)){
            DialogUtil.getInstance().showProgressDialog(this);
            loadData();
        }else {
            loadProductData();
        }
    }

    /**
     * Shows the progress dialog itself; on the other path, init shows it before calling loadData.
     */
    private void loadProductData() {
        DialogUtil.getInstance().showProgressDialog(this);
        mPresenter.onRequestProduct();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_brand;
    }

    @Override
    public void toastShow(@NonNull String msg) {
        // Closes the progress dialog first, so an error message does not leave the spinner
        // running.
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    private void initData() {
        // A presenter is created and attached only when none exists yet; attachView links this
        // activity as the view that receives the callbacks.
        if(mPresenter == null){
            mPresenter = new ChoosePresenterImpl();
            mPresenter.attachView(this);
        }
        categoryId = getIntent().getStringExtra("categoryId");
        type = getIntent().getStringExtra("type");
        flags = getIntent().getStringExtra("flags");
        // A type outside "1" to "5" leaves the layout's own title in place.
        if(TextUtils.equals("1",type)){
            tvTitle.setText(getResources().getString(R.string.bldz_choose_brand));
        }else if (TextUtils.equals("2",type)){
            tvTitle.setText(getResources().getString(R.string.bldz_choose_address));
        }else if (TextUtils.equals("3",type)){ //仓库
            tvTitle.setText(getResources().getString(R.string.bldz_choose_warehouse));
        }else if (TextUtils.equals("4", type)){ //商品
            tvTitle.setText(getString(R.string.choose_product));
        }else if (TextUtils.equals("5",type)){ //交易对象
            tvTitle.setText(getString(R.string.choose_trade));
        }
        adapter = new FilterChooseAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        JSONObject object = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever the object
        // holds.
        try {
            object.put("categoryId",categoryId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Counterparts (type "5") use a separate presenter call; every other type with a category
        // goes through requestDatas.
        if (TextUtils.equals("5",type)){
            mPresenter.queryAppConceal(this,object);
        }else {
            mPresenter.requestDatas(this,object);
        }
    }

    private void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every event carries flags, type and the tapped display name. Only products and
                // counterparts also get an id, and only products get a standardId.
                BrandAndAddressEvent brandAndAddressEvent = new BrandAndAddressEvent(flags,type,dataList.get(position).dataName);
                if (TextUtils.equals("4",type)){ //商品
                    brandAndAddressEvent.setStandardId(productEntity.data.get(position).standardId);
                    brandAndAddressEvent.id = dataList.get(position).dataId;
                }else if (TextUtils.equals("5",type)){ //交易对象
                    brandAndAddressEvent.id = dataList.get(position).dataId;
                }
                // Posting before finish lets a subscriber receive the choice as this screen
                // closes.
                EventBus.getDefault().post(brandAndAddressEvent);
                finish();
            }
        });
    }

    @SingleClick
    @OnClick({R.id.tv_back})
    public void onViewClicked() {
        // Going back posts no event, so the caller gets no selection.
        finish();
    }

    @Override
    public void returnData(BrandAndAddressEntity entity) {
        // The dialog closes whatever the outcome.
        DialogUtil.getInstance().cancelProgressDialog();
        // A failure with an empty message is not shown as a toast. A reply without a data block
        // shows the empty view, like the other replies of this screen.
        if (!entity.isSuccess() && !TextUtils.isEmpty(entity.message)){
            Toast.makeText(this,entity.message,Toast.LENGTH_SHORT).show();
        }else if (entity.data == null){
            adapter.setEmptyView(R.layout.layout_empty_view,(ViewGroup) recyclerView.getParent());
        }else {
            // Type "2" reads productPlaceList. Type "3", and any type other than "1" or "2", falls
            // through to warehouseList.
            if (TextUtils.equals("1",type)){ //品牌
                if (entity.data.brandList.size() > 0){
                    // Clearing first makes a repeated reply replace the list instead of appending
                    // to it.
                    dataList.clear();
                    for (String b : entity.data.brandList){
                        // Brand, place and warehouse entries have an empty id and only a name,
                        // which matches the click handler setting no id for these types.
                        FilterEntity filterEntity = new FilterEntity("",b);
                        dataList.add(filterEntity);
                    }
                    // setNewData is handed the same list the adapter already holds, so it
                    // refreshes the display rather than swapping in new data.
                    adapter.setNewData(dataList);
                }else {
                    adapter.setEmptyView(R.layout.layout_empty_view,(ViewGroup) recyclerView.getParent());
                }
            }else if(TextUtils.equals("2",type)){
                if (entity.data.productPlaceList.size() > 0){
                    dataList.clear();
                    for (String b : entity.data.productPlaceList){
                        FilterEntity filterEntity = new FilterEntity("",b);
                        dataList.add(filterEntity);
                    }
                    adapter.setNewData(dataList);
                }else {
                    adapter.setEmptyView(R.layout.layout_empty_view,(ViewGroup) recyclerView.getParent());
                }
            }else { //仓库
                if (entity.data.warehouseList.size() > 0){
                    dataList.clear();
                    for (String b : entity.data.warehouseList){
                        FilterEntity filterEntity = new FilterEntity("",b);
                        dataList.add(filterEntity);
                    }
                    adapter.setNewData(dataList);
                }else {
                    adapter.setEmptyView(R.layout.layout_empty_view,(ViewGroup) recyclerView.getParent());
                }
            }
        }
    }

    @Override
    public void chooseTarget(SellOrBuyEntity entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        // A reply without data, or with an empty member list, shows the empty view instead of the
        // list.
        if (entity.data == null){
            adapter.setEmptyView(R.layout.layout_empty_view,(ViewGroup) recyclerView.getParent());
        }else {
            if (entity.data.memberList.size() > 0){
                dataList.clear();
                for (SellOrBuyEntity.MemberBean memberBean : entity.data.memberList){
                    // The member id becomes dataId, which the click handler copies into the
                    // event's id for type "5".
                    FilterEntity filterEntity = new FilterEntity(memberBean.memberId,memberBean.memberName);
                    dataList.add(filterEntity);
                }
                adapter.setNewData(dataList);
            }else {
                adapter.setEmptyView(R.layout.layout_empty_view,(ViewGroup) recyclerView.getParent());
            }
        }
    }

    @Override
    public void chooseProduct(ProductEntity data) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (data.data == null){
            adapter.setEmptyView(R.layout.layout_empty_view,(ViewGroup) recyclerView.getParent());
        }else {
            // Stored before the size check, so even an empty reply replaces the earlier product
            // data.
            productEntity = data; //-------这里productEntity是为了后面根据position获取standardId
            if (data.data.size() > 0){
                dataList.clear();
                for (StandDataBean b : data.data){
                    // For example, the parts "A", "B" and "C" give the label "A  B  C", with two
                    // spaces between parts.
                    String categoryStr = b.categoryName + "  " + b.deliveryPlace + "  " + b.qualityCriterion;
                    // The product's categoryId becomes dataId, which a tap on a product sends as
                    // the event id.
                    FilterEntity filterEntity = new FilterEntity(b.categoryId,categoryStr);
                    dataList.add(filterEntity);
                }
                adapter.setNewData(dataList);
            }else {
                adapter.setEmptyView(R.layout.layout_empty_view,(ViewGroup) recyclerView.getParent());
            }
        }
    }
}
