package com.dalvarix.ticket.pwkyc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.base.BaseActivity;
import com.dalvarix.ticket.pwkyc.hcp.bean.SeatDetailBean;
import com.dalvarix.ticket.pwkyc.hcp.bean.SeatInfo;
import com.dalvarix.ticket.pwkyc.hcp.bean.SeatSize;
import com.dalvarix.ticket.pwkyc.hcp.bean.TrainTicketBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import unnamed.BaseItemAdapter;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import kotlin.Pair;
import unnamed.SeatDetailAdapter;
import unnamed.StatusBarUtil;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * 坐席详情页面
 * 显示具体坐席类型的可购票信息，支持已售罄座位查看
 */
@Metadata(
   mv = {1, 6, 0},
   k = 1,
   xi = 48,
   d1 = {"\0N\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0006\u0018\0 !2\u00020\u0001:\u0001!B\u0005\u00a2\u0006\u0002\u0010\u0002J.\u0010\u0007\u001a\u00020\b2\f\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u000b0\n2\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\r2\u0006\u0010\u000f\u001a\u00020\u0010H\u0002J.\u0010\u0011\u001a\u00020\b2\f\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u000b0\n2\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\r2\u0006\u0010\u000f\u001a\u00020\u0010H\u0002J\u0010\u0010\u0012\u001a\u00020\r2\u0006\u0010\u0013\u001a\u00020\rH\u0002J\b\u0010\u0014\u001a\u00020\bH\u0016J\u0012\u0010\u0015\u001a\u00020\b2\b\u0010\u0016\u001a\u0004\u0018\u00010\u0017H\u0016J\u0010\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u0013\u001a\u00020\rH\u0002J\b\u0010\u001a\u001a\u00020\bH\u0002J\b\u0010\u001b\u001a\u00020\u001cH\u0016J\b\u0010\u001d\u001a\u00020\bH\u0002J\u0018\u0010\u001e\u001a\u00020\b2\u0006\u0010\u001f\u001a\u00020\r2\u0006\u0010 \u001a\u00020\rH\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\""},
   d2 = {"Lcom/dalvarix/ticket/pwkyc/activity/SeatDetailActivity;", "Lcom/dalvarix/ticket/pwkyc/base/BaseActivity;", "()V", "seatDetailAdapter", "Lcom/dalvarix/ticket/pwkyc/hcp/adapter/SeatDetailAdapter;", "trainData", "Lcom/dalvarix/ticket/pwkyc/hcp/bean/TrainTicketBean;", "addSeatIfAvailable", "", "seatList", "", "Lcom/dalvarix/ticket/pwkyc/hcp/bean/SeatDetailBean;", "seatType", "", "seatTypeCode", "seatInfo", "Lcom/dalvarix/ticket/pwkyc/hcp/bean/SeatInfo;", "addSeatWithSize", "getTicketCountText", "num", "initData", "initView", "savedInstanceState", "Landroid/os/Bundle;", "isTicketAvailable", "", "loadSeatData", "setLayoutId", "", "setupSeatList", "setupViews", "startStation", "endStation", "Companion", "app_xiaomisddRelease"}
)
public final class SeatDetailActivity extends BaseActivity {
   @NotNull
   public static final String EXTRA_TRAIN_DATA = "extra_train_data";
   @NotNull
   public static final String EXTRA_START_STATION = "extra_start_station";
   @NotNull
   public static final String EXTRA_END_STATION = "extra_end_station";
   @NotNull
   public static final SeatDetailActivity.Companion companion = new SeatDetailActivity.Companion(null);
   @Nullable
   public TrainTicketBean trainData;
   public SeatDetailAdapter seatDetailAdapter;
   @NotNull
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   private final void setupSeatList() {
      this.seatDetailAdapter = new SeatDetailAdapter();
      RecyclerView recyclerView = (RecyclerView)this.findViewCached(R.id.rv_seat_list);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      SeatDetailAdapter adapter = this.seatDetailAdapter;
      if(adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("seatDetailAdapter");
         adapter = null;
      }

      recyclerView.setAdapter(adapter);
   }

   private final boolean isTicketAvailable(String num) {
      boolean available;
      if(!Intrinsics.areEqual(num, "有")) {
         if(!Intrinsics.areEqual(num, "无") && !Intrinsics.areEqual(num, "--") && StringsKt.toIntOrNull(num) != null) {
            available = true;
         } else {
            available = false;
         }
      } else {
         available = true;
      }

      return available;
   }

   private final String getTicketCountText(String num) {
      String text;
      if(Intrinsics.areEqual(num, "有")) {
         text = "有票";
      } else if(!Intrinsics.areEqual(num, "无")) {
         if(Intrinsics.areEqual(num, "--")) {
            text = "无席位";
         } else if(StringsKt.toIntOrNull(num) != null) {
            text = Intrinsics.stringPlus(num, "张");
         } else {
            text = "已售罄";
         }
      } else {
         text = "已售罄";
      }

      return text;
   }

   private final void addSeatIfAvailable(List<SeatDetailBean> seatList, String seatType, String seatTypeCode, SeatInfo seatInfo) {
      if(!Intrinsics.areEqual(seatInfo.getPrice(), "--") || !Intrinsics.areEqual(seatInfo.getNum(), "--")) {
         seatList.add(new SeatDetailBean(seatType, seatTypeCode, seatInfo.getPrice(), this.getTicketCountText(seatInfo.getNum()), this.isTicketAvailable(seatInfo.getNum())));
      }

   }

   private final void loadSeatData() {
      TrainTicketBean train = this.trainData;
      if(train == null) {
         return;
      }

      List<SeatDetailBean> seatList = new ArrayList<>();
      SeatInfo info;
      // the seat order depends on the train type
      switch(train.getType()) {
      case "其他":
         this.addSeatWithSize(seatList, "无座", "wz", train.getWz());
         info = train.getYz();
         if(info != null) {
            this.addSeatWithSize(seatList, "硬座", "yz", info);
         }

         this.addSeatWithSize(seatList, "硬卧", "yw", train.getYw());
         this.addSeatWithSize(seatList, "软卧", "rw", train.getRw());
         info = train.getSrrb();
         if(info != null) {
            this.addSeatWithSize(seatList, "软座", "srrb", info);
         }

         this.addSeatWithSize(seatList, "二等座", "ze", train.getZe());
         this.addSeatWithSize(seatList, "一等座", "zy", train.getZy());
         this.addSeatWithSize(seatList, "商务座", "swz", train.getSwz());
         info = train.getGr();
         if(info != null) {
            this.addSeatWithSize(seatList, "高级软卧", "gr", info);
         }
         break;
      case "动车":
         this.addSeatIfAvailable(seatList, "二等座", "ze", train.getZe());
         this.addSeatIfAvailable(seatList, "软卧", "rw", train.getRw());
         this.addSeatIfAvailable(seatList, "硬卧", "yw", train.getYw());
         info = train.getYz();
         if(info != null) {
            this.addSeatIfAvailable(seatList, "硬座", "yz", info);
         }

         this.addSeatIfAvailable(seatList, "无座", "wz", train.getWz());
         break;
      case "特快":
      case "直达":
         this.addSeatIfAvailable(seatList, "软卧", "rw", train.getRw());
         this.addSeatIfAvailable(seatList, "硬卧", "yw", train.getYw());
         info = train.getYz();
         if(info != null) {
            this.addSeatIfAvailable(seatList, "硬座", "yz", info);
         }

         this.addSeatIfAvailable(seatList, "无座", "wz", train.getWz());
         break;
      case "高铁":
         this.addSeatIfAvailable(seatList, "商务座", "swz", train.getSwz());
         this.addSeatIfAvailable(seatList, "一等座", "zy", train.getZy());
         this.addSeatIfAvailable(seatList, "二等座", "ze", train.getZe());
         info = train.getGr();
         if(info != null) {
            this.addSeatIfAvailable(seatList, "高级软卧", "gr", info);
         }

         info = train.getSrrb();
         if(info != null) {
            this.addSeatIfAvailable(seatList, "软座", "srrb", info);
         }

         this.addSeatIfAvailable(seatList, "软卧", "rw", train.getRw());
         this.addSeatIfAvailable(seatList, "硬卧", "yw", train.getYw());
         info = train.getYz();
         if(info != null) {
            this.addSeatIfAvailable(seatList, "硬座", "yz", info);
         }

         this.addSeatIfAvailable(seatList, "无座", "wz", train.getWz());
         break;
      default:
         this.addSeatIfAvailable(seatList, "商务座", "swz", train.getSwz());
         this.addSeatIfAvailable(seatList, "一等座", "zy", train.getZy());
         this.addSeatIfAvailable(seatList, "二等座", "ze", train.getZe());
         info = train.getGr();
         if(info != null) {
            this.addSeatIfAvailable(seatList, "高级软卧", "gr", info);
         }

         info = train.getSrrb();
         if(info != null) {
            this.addSeatIfAvailable(seatList, "软座", "srrb", info);
         }

         this.addSeatIfAvailable(seatList, "软卧", "rw", train.getRw());
         this.addSeatIfAvailable(seatList, "硬卧", "yw", train.getYw());
         info = train.getYz();
         if(info != null) {
            this.addSeatIfAvailable(seatList, "硬座", "yz", info);
         }

         this.addSeatIfAvailable(seatList, "无座", "wz", train.getWz());
      }

      BaseItemAdapter adapter = this.seatDetailAdapter;
      if(adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("seatDetailAdapter");
         adapter = null;
      }

      adapter.setData(seatList);
   }

   private final void setupViews(String startStation, String endStation) {
      this.findViewCached(R.id.iv_back).setOnClickListener(it -> onBackClick(this, it));
      TrainTicketBean train = this.trainData;
      if(train != null) {
         ((TextView)this.findViewCached(R.id.tv_train_no)).setText(train.getTrainno());
         ((TextView)this.findViewCached(R.id.tv_departure_time)).setText(train.getDeparturetime());
         ((TextView)this.findViewCached(R.id.tv_arrival_time)).setText(train.getArrivaltime());
         ((TextView)this.findViewCached(R.id.tv_departure_station)).setText(train.getDepartstation());
         ((TextView)this.findViewCached(R.id.tv_arrival_station)).setText(train.getTerminalstation());
         ((TextView)this.findViewCached(R.id.tv_duration)).setText(train.getCosttime());
         ((TextView)this.findViewCached(R.id.tv_route_start)).setText(startStation);
         ((TextView)this.findViewCached(R.id.tv_route_end)).setText(endStation);
      }

   }

   private final void addSeatWithSize(List<SeatDetailBean> seatList, String seatType, String seatTypeCode, SeatInfo seatInfo) {
      if(!Intrinsics.areEqual(seatInfo.getNum(), "--")) {
         SeatSize seatSize = seatInfo.getSize();
         Object result;
         if(seatSize == null) {
            result = null;
         } else if(seatSize.getSp_price() != null && !Intrinsics.areEqual(seatSize.getSp_price(), "--")
               || seatSize.getZp_price() != null && !Intrinsics.areEqual(seatSize.getZp_price(), "--")
               || seatSize.getXp_price() != null && !Intrinsics.areEqual(seatSize.getXp_price(), "--")) {
            // one entry per berth that has its own price
            for(Pair item : CollectionsKt.listOf(new Pair[]{TuplesKt.to("上铺", seatSize.getSp_price()), TuplesKt.to("中铺", seatSize.getZp_price()), TuplesKt.to("下铺", seatSize.getXp_price())})) {
               String berth = (String)item.component1();
               String price = (String)item.component2();
               if(price != null && !Intrinsics.areEqual(price, "--")) {
                  seatList.add(new SeatDetailBean(Intrinsics.stringPlus(seatType, berth), seatTypeCode + "_" + berth, price, this.getTicketCountText(seatInfo.getNum()), this.isTicketAvailable(seatInfo.getNum())));
               }
            }

            result = Unit.INSTANCE;
         } else {
            result = seatList.add(new SeatDetailBean(seatType, seatTypeCode, seatInfo.getPrice(), this.getTicketCountText(seatInfo.getNum()), this.isTicketAvailable(seatInfo.getNum())));
         }

         // no berth sizes at all: fall back to a single entry
         if(result == null) {
            seatList.add(new SeatDetailBean(seatType, seatTypeCode, seatInfo.getPrice(), this.getTicketCountText(seatInfo.getNum()), this.isTicketAvailable(seatInfo.getNum())));
         }
      }

   }

   public static final void onBackClick(SeatDetailActivity activity, View it) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.finish();
   }

   @Override
   public void initData() {
   }

   @Override
   @Nullable
   public View findViewCached(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if(view == null) {
         View found = this.findViewById(id);
         if(found == null) {
            view = null;
         } else {
            cache.put(id, found);
            view = found;
         }
      }

      return view;
   }

   @Override
   public int setLayoutId() {
      return R.layout.activity_seat_detail;
   }

   @Override
   public void initView(@Nullable Bundle savedInstanceState) {
      StatusBarUtil.INSTANCE.addStatusBarPaddingToView(this, this.findViewCached(R.id.rl_seat_detail_top));
      this.trainData = this.getIntent().getParcelableExtra(EXTRA_TRAIN_DATA);
      String startStation = this.getIntent().getStringExtra(EXTRA_START_STATION);
      if(startStation == null) {
         startStation = "";
      }

      String endStation = this.getIntent().getStringExtra(EXTRA_END_STATION);
      if(endStation == null) {
         endStation = "";
      }

      this.setupViews(startStation, endStation);
      this.setupSeatList();
      this.loadSeatData();
   }

   @Override
   public void clearCache() {
      this.viewCache.clear();
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final void start(@NotNull Context context, @NotNull TrainTicketBean trainData, @NotNull String startStation, @NotNull String endStation) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(trainData, "trainData");
         Intrinsics.checkNotNullParameter(startStation, "startStation");
         Intrinsics.checkNotNullParameter(endStation, "endStation");
         Intent intent = new Intent(context, SeatDetailActivity.class);
         intent.putExtra(EXTRA_TRAIN_DATA, trainData);
         intent.putExtra(EXTRA_START_STATION, startStation);
         intent.putExtra(EXTRA_END_STATION, endStation);
         context.startActivity(intent);
      }
   }
}
