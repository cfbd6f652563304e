/*
 * Binds each TrainTicketBean to one list row. convert copies times, stations, train number and
 * duration straight into text views, then fills two derived fields. The price comes from
 * findLowestPrice, which collects parseable seat prices for a set of seat classes chosen by train
 * type and returns the smallest as text. The seat line comes from buildSeatText, which collects
 * (label, availability) pairs for a type-dependent set of classes, maps each count through
 * availabilityText and joins them into one coloured SpannableStringBuilder. Both builders switch
 * on getType() with the same four branches, and an unlisted type takes the 高铁 path. The only
 * fields this class declares are the two colours that buildSeatText reads.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalvarix.ticket.pwkyc.R;
import com.dalvarix.ticket.pwkyc.hcp.bean.SeatInfo;
import com.dalvarix.ticket.pwkyc.hcp.bean.SeatSize;
import com.dalvarix.ticket.pwkyc.hcp.bean.TrainTicketBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.annotation.NonNull;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * convert sets all eight text views on each call, so a recycled holder gets fresh values for each
 * of them whatever row it showed before.
 */
public final class TrainTicketAdapter extends BaseItemAdapter<TrainTicketBean, BaseViewHolder> {
    /**
     * Grey colours each seat label and the sold-out word, and blue colours each availability
     * status. Both are parsed once per adapter, not once per row.
     */
    public final int greyColor = Color.parseColor("#7F7F7F");
    public final int blueColor = Color.parseColor("#2386FF");

    public TrainTicketAdapter() {
        super(R.layout.item_train_ticket, null, 2, null);
    }

    /**
     * Called for each bound row. The six plain fields are shown as received, with no formatting or
     * null defaults applied here. Price and seat text are computed fresh from the bean on every
     * bind.
     */
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull TrainTicketBean item) {
        baseViewHolder.setText(R.id.tv_departure_time, item.getDeparturetime());
        baseViewHolder.setText(R.id.tv_arrival_time, item.getArrivaltime());
        baseViewHolder.setText(R.id.tv_train_no, item.getTrainno());
        baseViewHolder.setText(R.id.tv_departure_station, item.getDepartstation());
        baseViewHolder.setText(R.id.tv_arrival_station, item.getTerminalstation());
        baseViewHolder.setText(R.id.tv_duration, item.getCosttime());
        // The ¥ prefix is added even when no price parsed, so such a row shows ¥--. A found price
        // appears in Double.toString form, so a price of 120 shows as ¥120.0.
        baseViewHolder.setText(R.id.tv_price, "¥" + findLowestPrice(item));
        // setText takes the SpannableStringBuilder as a CharSequence, so the grey and blue spans
        // built below reach the view.
        baseViewHolder.setText(R.id.tv_seat_info, buildSeatText(item));
    }

    private String findLowestPrice(TrainTicketBean bean) {
        ArrayList<Pair<String, Double>> cachedPairs = new ArrayList<>();

        switch (bean.getType()) {
            // Only this branch reads berth prices from each class's size through addPriceItems.
            // The class-level getPrice values are not consulted here, so a class without size data
            // adds no price.
            case "其他":
                // swz, zy, ze, rw, yw and wz are passed without a null check, and addPriceItems
                // dereferences its argument, so a bean of this type must carry all six.
                addPriceItems(bean.getSwz(), "商务座", cachedPairs);
                addPriceItems(bean.getZy(), "一等座", cachedPairs);
                addPriceItems(bean.getZe(), "二等座", cachedPairs);
                addPriceItems(bean.getRw(), "软卧", cachedPairs);
                addPriceItems(bean.getYw(), "硬卧", cachedPairs);

                // yz, gr and srrb are optional and are skipped when absent.
                if (bean.getYz() != null) {
                    addPriceItems(bean.getYz(), "硬座", cachedPairs);
                }

                addPriceItems(bean.getWz(), "无座", cachedPairs);

                if (bean.getGr() != null) {
                    addPriceItems(bean.getGr(), "高级软卧", cachedPairs);
                }

                if (bean.getSrrb() != null) {
                    addPriceItems(bean.getSrrb(), "软座", cachedPairs);
                }
                break;
            case "特快":
            case "直达":
                // Rw, yw and wz must be non-null in this branch. The "--" placeholder is skipped
                // before parsing, and text that toDoubleOrNull cannot parse is dropped.
                if (!Intrinsics.areEqual(bean.getRw().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getRw().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getRw().getPrice(), cachedPairs);
                    }
                }

                if (!Intrinsics.areEqual(bean.getYw().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getYw().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getYw().getPrice(), cachedPairs);
                    }
                }

                // For the optional yz, the conditional yields null when the class is absent.
                // areEqual(null, "--") is false, so it is the inner null test that actually skips
                // a missing class.
                if (!Intrinsics.areEqual(bean.getYz() != null ? bean.getYz().getPrice() : null, "--")) {
                    if ((bean.getYz() != null ? bean.getYz().getPrice() : null) != null) {
                        Number s = StringsKt.toDoubleOrNull(bean.getYz().getPrice());
                        if (s != null) {
                            ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getYz().getPrice(), cachedPairs);
                        }
                    }
                }

                if (!Intrinsics.areEqual(bean.getWz().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getWz().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getWz().getPrice(), cachedPairs);
                    }
                }
                break;
            // Same pattern as the branch above, with ze checked first. swz, zy, gr and srrb are
            // not considered for this type.
            case "动车":

                if (!Intrinsics.areEqual(bean.getZe().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getZe().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getZe().getPrice(), cachedPairs);
                    }
                }

                if (!Intrinsics.areEqual(bean.getRw().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getRw().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getRw().getPrice(), cachedPairs);
                    }
                }

                if (!Intrinsics.areEqual(bean.getYw().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getYw().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getYw().getPrice(), cachedPairs);
                    }
                }

                if (!Intrinsics.areEqual(bean.getYz() != null ? bean.getYz().getPrice() : null, "--")) {
                    if ((bean.getYz() != null ? bean.getYz().getPrice() : null) != null) {
                        Number s = StringsKt.toDoubleOrNull(bean.getYz().getPrice());
                        if (s != null) {
                            ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getYz().getPrice(), cachedPairs);
                        }
                    }
                }

                if (!Intrinsics.areEqual(bean.getWz().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getWz().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getWz().getPrice(), cachedPairs);
                    }
                }
                break;
            case "高铁":
            // Any type string not matched above comes here along with 高铁. Nine classes are priced:
            // gr, srrb and yz are optional, and the other six must be non-null.
            default:

                if (!Intrinsics.areEqual(bean.getSwz().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getSwz().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getSwz().getPrice(), cachedPairs);
                    }
                }

                if (!Intrinsics.areEqual(bean.getZy().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getZy().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getZy().getPrice(), cachedPairs);
                    }
                }

                if (!Intrinsics.areEqual(bean.getZe().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getZe().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getZe().getPrice(), cachedPairs);
                    }
                }

                if (!Intrinsics.areEqual(bean.getGr() != null ? bean.getGr().getPrice() : null, "--")) {
                    if ((bean.getGr() != null ? bean.getGr().getPrice() : null) != null) {
                        Number s = StringsKt.toDoubleOrNull(bean.getGr().getPrice());
                        if (s != null) {
                            ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getGr().getPrice(), cachedPairs);
                        }
                    }
                }

                if (!Intrinsics.areEqual(bean.getSrrb() != null ? bean.getSrrb().getPrice() : null, "--")) {
                    if ((bean.getSrrb() != null ? bean.getSrrb().getPrice() : null) != null) {
                        Number s = StringsKt.toDoubleOrNull(bean.getSrrb().getPrice());
                        if (s != null) {
                            ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getSrrb().getPrice(), cachedPairs);
                        }
                    }
                }

                if (!Intrinsics.areEqual(bean.getRw().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getRw().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getRw().getPrice(), cachedPairs);
                    }
                }

                if (!Intrinsics.areEqual(bean.getYw().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getYw().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getYw().getPrice(), cachedPairs);
                    }
                }

                if (!Intrinsics.areEqual(bean.getYz() != null ? bean.getYz().getPrice() : null, "--")) {
                    if ((bean.getYz() != null ? bean.getYz().getPrice() : null) != null) {
                        Number s = StringsKt.toDoubleOrNull(bean.getYz().getPrice());
                        if (s != null) {
                            ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getYz().getPrice(), cachedPairs);
                        }
                    }
                }

                if (!Intrinsics.areEqual(bean.getWz().getPrice(), "--")) {
                    Number s = StringsKt.toDoubleOrNull(bean.getWz().getPrice());
                    if (s != null) {
                        ViewHelpers.addDoubleEntry(s.doubleValue(), bean.getWz().getPrice(), cachedPairs);
                    }
                }
                break;

        }

        // Pick the entry with the smallest price
        Pair<String, Double> lowest = null;
        // A linear scan for the minimum by Double value. The first pair seeds the result, and a
        // later pair replaces it only when strictly smaller, so ties keep the earliest. Example:
        // values 300.5, 120.0, 120.0 end with the second pair.
        Iterator<Pair<String, Double>> iterator = cachedPairs.iterator();
        // An empty list leaves lowest null, which falls through to the -- result below.
        if (iterator.hasNext()) {
            lowest = iterator.next();
            if (iterator.hasNext()) {
                // The current minimum is held as a primitive, so each step unboxes only the
                // candidate's value.
                double lowestValue = lowest.getSecond().doubleValue();
                do {
                    Pair<String, Double> next = iterator.next();
                    double nextValue = next.getSecond().doubleValue();
                    if (Double.compare(lowestValue, nextValue) > 0) {
                        lowest = next;
                        lowestValue = nextValue;
                    }
                } while (iterator.hasNext());
            }
        }

        // The text is made from the pair's Double through Double.toString, not from the raw price
        // text. A value of 98 is returned as 98.0, and values of ten million or more come back in
        // exponent form.
        String result = "--";
        if (lowest != null) {
            Double lowestPrice = lowest.getSecond();
            if (lowestPrice != null) {
                result = lowestPrice.toString();
            }
        }
        return result;
    }

    /**
     * Adds one pair for each berth price of the class's size, in the order upper, middle, lower,
     * when that text is non-null, is not -- and parses as a double. Each pair holds the raw price
     * text and its parsed value. Example: sp 150.5, zp --, xp 162 adds ("150.5", 150.5) and
     * ("162", 162.0).
     */
    private void addPriceItems(SeatInfo seatInfo, String label, List<Pair<String, Double>> cachedPairs) {
        SeatSize size = seatInfo.getSize();
        // A class without size data adds nothing, even when it has a class-level price.
        if (size == null) return;

        List<Pair<String, String>> priceList = CollectionsKt.listOf(
                TuplesKt.to("上铺",size.getSp_price()),
                TuplesKt.to("中铺",size.getZp_price()),
                TuplesKt.to("下铺",size.getXp_price())
        );

        for (Pair<String, String> pair : priceList) {
            String berth = pair.component1();
            String price = pair.component2();
            if (price != null && !Intrinsics.areEqual(price, "--")) {
                Number num = StringsKt.toDoubleOrNull(price);
                if (num != null) {
                    cachedPairs.add(TuplesKt.to(price, num.doubleValue()));
                }
            }
        }
    }

    /**
     * "有" always maps to 有票 and "无" always maps to 无票. Any other value maps to 有票 only when
     * StringsKt.toIntOrNull returns non-null for it; otherwise it maps to 无票.
     */
    private String availabilityText(String availability) {
        // Only whether the text parses as an Int is tested, not its value. So "0" yields 有票, and a
        // decimal such as "12.5" yields 无票.
        if (Intrinsics.areEqual(availability, "有") || (!Intrinsics.areEqual(availability, "无") && StringsKt.toIntOrNull(availability)!= null)) {
            return "有票";
        }
        return "无票";
    }

    /**
     * Builds the seat line. A list of (label, status) pairs is collected in a fixed display order
     * per train type, then rendered as grey label plus blue status, with five spaces between
     * entries. Classes whose num is -- or 无 are left out entirely rather than shown as 无票, so
     * availabilityText never receives either literal from this method. As in findLowestPrice,
     * getType() must be non-null.
     */
    private SpannableStringBuilder buildSeatText(TrainTicketBean bean) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<Pair<String, String>> seatList = new ArrayList<>();

        switch (bean.getType()) {
            // This branch delegates to addSeatEntries, which can split a class into per-berth
            // entries. The other branches add one entry per class and never look at size.
            case "其他":

                addSeatEntries(bean.getWz(), "无座", seatList);

                // Only yz, srrb and gr may be null here. addSeatEntries dereferences the other six
                // directly.
                if (bean.getYz() != null) {
                    addSeatEntries(bean.getYz(), "硬座", seatList);
                }

                addSeatEntries(bean.getYw(), "硬卧", seatList);
                addSeatEntries(bean.getRw(), "软卧", seatList);
                if (bean.getSrrb() != null) {
                    addSeatEntries(bean.getSrrb(), "软座", seatList);
                }

                addSeatEntries(bean.getZe(), "二等", seatList);

                addSeatEntries(bean.getZy(), "一等", seatList);

                addSeatEntries(bean.getSwz(), "商务", seatList);

                if (bean.getGr() != null) {
                    addSeatEntries(bean.getGr(), "高级软卧", seatList);
                }

                break;
            case "特快":
            case "直达":

                // The display order for this type is 无座, 硬座, 硬卧, 软卧. wz, yw and rw must be
                // non-null, and yz is optional.
                if (!Intrinsics.areEqual(bean.getWz().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getWz().getNum(), "无")) {
                    seatList.add(TuplesKt.to("无座", availabilityText(bean.getWz().getNum())));
                }

                // A missing yz yields null, which passes both literal checks. The inner test is
                // what skips it.
                if (!Intrinsics.areEqual(bean.getYz() != null ? bean.getYz().getNum() : null, "--") &&
                        !Intrinsics.areEqual(bean.getYz() != null ? bean.getYz().getNum() : null, "无")) {
                    if ((bean.getYz() != null ? bean.getYz().getNum() : null) != null) {
                        seatList.add(TuplesKt.to("硬座", availabilityText(bean.getYz().getNum())));
                    }
                }

                if (!Intrinsics.areEqual(bean.getYw().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getYw().getNum(), "无")) {
                    seatList.add(TuplesKt.to("硬卧", availabilityText(bean.getYw().getNum())));
                }

                if (!Intrinsics.areEqual(bean.getRw().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getRw().getNum(), "无")) {
                    seatList.add(TuplesKt.to("软卧", availabilityText(bean.getRw().getNum())));
                }

                break;
            case "动车":

                // Same order as the 特快 branch, with 二等 appended last.
                if (!Intrinsics.areEqual(bean.getWz().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getWz().getNum(), "无")) {
                    seatList.add(TuplesKt.to("无座", availabilityText(bean.getWz().getNum())));
                }
                if (!Intrinsics.areEqual(bean.getYz() != null ? bean.getYz().getNum() : null, "--") &&
                        !Intrinsics.areEqual(bean.getYz() != null ? bean.getYz().getNum() : null, "无")) {
                    if ((bean.getYz() != null ? bean.getYz().getNum() : null) != null) {
                        seatList.add(TuplesKt.to("硬座", availabilityText(bean.getYz().getNum())));
                    }
                }

                if (!Intrinsics.areEqual(bean.getYw().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getYw().getNum(), "无")) {
                    seatList.add(TuplesKt.to("硬卧", availabilityText(bean.getYw().getNum())));
                }

                if (!Intrinsics.areEqual(bean.getRw().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getRw().getNum(), "无")) {
                    seatList.add(TuplesKt.to("软卧", availabilityText(bean.getRw().getNum())));
                }

                if (!Intrinsics.areEqual(bean.getZe().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getZe().getNum(), "无")) {
                    seatList.add(TuplesKt.to("二等", availabilityText(bean.getZe().getNum())));
                }
                break;
            case "高铁":
            default:

                // The display order here is 无座, 硬座, 硬卧, 软卧, 软座, 二等, 一等, 商务, 高级软卧, which matches
                // the 其他 branch. yz, srrb and gr are optional.
                if (!Intrinsics.areEqual(bean.getWz().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getWz().getNum(), "无")) {
                    seatList.add(TuplesKt.to("无座", availabilityText(bean.getWz().getNum())));
                }

                if (!Intrinsics.areEqual(bean.getYz() != null ? bean.getYz().getNum() : null, "--") &&
                        !Intrinsics.areEqual(bean.getYz() != null ? bean.getYz().getNum() : null, "无")) {
                    if ((bean.getYz() != null ? bean.getYz().getNum() : null) != null) {
                        seatList.add(TuplesKt.to("硬座", availabilityText(bean.getYz().getNum())));
                    }
                }

                // 硬卧
                if (!Intrinsics.areEqual(bean.getYw().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getYw().getNum(), "无")) {
                    seatList.add(TuplesKt.to("硬卧", availabilityText(bean.getYw().getNum())));
                }

                if (!Intrinsics.areEqual(bean.getRw().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getRw().getNum(), "无")) {
                    seatList.add(TuplesKt.to("软卧", availabilityText(bean.getRw().getNum())));
                }

                if (!Intrinsics.areEqual(bean.getSrrb() != null ? bean.getSrrb().getNum() : null, "--") &&
                        !Intrinsics.areEqual(bean.getSrrb() != null ? bean.getSrrb().getNum() : null, "无")) {
                    if ((bean.getSrrb() != null ? bean.getSrrb().getNum() : null) != null) {
                        seatList.add(TuplesKt.to("软座", availabilityText(bean.getSrrb().getNum())));
                    }
                }

                if (!Intrinsics.areEqual(bean.getZe().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getZe().getNum(), "无")) {
                    seatList.add(TuplesKt.to("二等", availabilityText(bean.getZe().getNum())));
                }

                if (!Intrinsics.areEqual(bean.getZy().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getZy().getNum(), "无")) {
                    seatList.add(TuplesKt.to("一等", availabilityText(bean.getZy().getNum())));
                }

                if (!Intrinsics.areEqual(bean.getSwz().getNum(), "--") &&
                        !Intrinsics.areEqual(bean.getSwz().getNum(), "无")) {
                    seatList.add(TuplesKt.to("商务", availabilityText(bean.getSwz().getNum())));
                }

                // The gr check is split into nested ifs but filters the same way as the others:
                // not --, not 无 and not absent.
                if (!Intrinsics.areEqual(bean.getGr() != null ? bean.getGr().getNum() : null, "--")) {
                    if (!Intrinsics.areEqual(bean.getGr() != null ? bean.getGr().getNum() : null, "无")) {
                        if ((bean.getGr() != null ? bean.getGr().getNum() : null) != null) {
                            seatList.add(TuplesKt.to("高级软卧", availabilityText(bean.getGr().getNum())));
                        }
                    }
                }

                break;

        }

        // An empty list means every selected class was filtered out, so a single grey 已售罄 replaces
        // the usual line.
        if (seatList.isEmpty()) {
            SpannableString grayText = new SpannableString("已售罄");
            // End 3 is the length of "已售罄", so the span covers the whole word. SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps the colour from spreading to text appended next to it.
            grayText.setSpan(new ForegroundColorSpan(greyColor), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(grayText);
        } else {
            int index = 0;
            // Example: pairs (硬卧, 有票) and (软卧, 无票) render as 硬卧有票     软卧无票, with each label grey,
            // each status blue, and no gap between a label and its status.
            for (Pair<String, String> seat : seatList) {
                String label = seat.component1();
                String status = seat.component2();
                // The separator goes before every entry except the first, so the line has no
                // leading or trailing spaces.
                if (index > 0) {
                    builder.append("     ");
                }

                // Each piece gets its own span covering its full length before it is appended.
                // SpannableStringBuilder.append keeps those spans, moved to their new offsets.
                SpannableString labelText = new SpannableString(label);
                labelText.setSpan(new ForegroundColorSpan(greyColor), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(labelText);

                SpannableString statusText = new SpannableString(status);
                statusText.setSpan(new ForegroundColorSpan(blueColor), 0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(statusText);

                index++;
            }
        }

        return builder;
    }

    /**
     * Adds the entries for one seat class to seatList, or nothing when its num is -- or 无. If the
     * class's size has at least one berth price that is neither null nor --, it gets one entry per
     * such berth. Otherwise it gets a single entry under the plain label. All entries of a class
     * share one status, since availability comes from the class num, not from the berth. seat must
     * be non-null.
     */
    private void addSeatEntries(SeatInfo seat, String label, List<Pair<String, String>> seatList) {
        if (!Intrinsics.areEqual(seat.getNum(), "--") && !Intrinsics.areEqual(seat.getNum(), "无")) {
            SeatSize size = seat.getSize();
            if (size != null) {
                boolean isSpecialSeat = false;

                // Unlike addPriceItems, a berth here only needs a price other than null or --. The
                // price does not have to parse as a number for the berth to count.
                if ((size.getSp_price() != null && !Intrinsics.areEqual(size.getSp_price(), "--")) ||
                        (size.getZp_price() != null && !Intrinsics.areEqual(size.getZp_price(), "--")) ||
                        (size.getXp_price() != null && !Intrinsics.areEqual(size.getXp_price(), "--"))) {
                    isSpecialSeat = true;
                }

                if(isSpecialSeat){

                    // 处理上铺、中铺、下铺
                    List<Pair<String, String>> beds = CollectionsKt.listOf(
                            TuplesKt.to("上铺", size.getSp_price()),
                            TuplesKt.to("中铺", size.getZp_price()),
                            TuplesKt.to("下铺", size.getXp_price())
                    );

                    // Example: label 硬卧 with sp 150, zp -- and xp 160 adds 硬卧上铺 and 硬卧下铺, both
                    // carrying the status derived from the class num.
                    for (Pair<String, String> bed : beds) {
                        String bedName = bed.component1();
                        String price = bed.component2();

                        if (price != null && !Intrinsics.areEqual(price, "--")) {
                            // 创建组合标签，如"软卧上铺"、"硬卧中铺"等
                            String fullLabel = label + bedName;
                            seatList.add(TuplesKt.to(fullLabel, availabilityText(seat.getNum())));
                        }
                    }
                }else {
                    // 如果没有，按普通座位处理
                    seatList.add(TuplesKt.to(label, availabilityText(seat.getNum())));
                }

            }else {
                // 如果没有size信息，按普通座位处理
                seatList.add(TuplesKt.to(label, availabilityText(seat.getNum())));
            }
        }
    }

}
