package com.quabenix.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A price answer in cents: orderPrice is the estimate; basePrice and beyondFee split a carpool
 * price into its base and mileage parts. Java, because callers call getBasePrice() as a method.
 */
public class PriceModel implements Parcelable {

    private int orderPrice;

    private int basePrice;

    private int beyondFee;

    public PriceModel() {
    }

    public PriceModel(int orderPrice, int basePrice, int beyondFee) {
        this.orderPrice = orderPrice;
        this.basePrice = basePrice;
        this.beyondFee = beyondFee;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public int getBasePrice() {
        return basePrice;
    }

    public int getBeyondFee() {
        return beyondFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderPrice);
        dest.writeInt(basePrice);
        dest.writeInt(beyondFee);
    }

    public static final Creator<PriceModel> CREATOR = new Creator<PriceModel>() {
        @Override
        public PriceModel createFromParcel(Parcel source) {
            return new PriceModel(source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public PriceModel[] newArray(int size) {
            return new PriceModel[size];
        }
    };
}
