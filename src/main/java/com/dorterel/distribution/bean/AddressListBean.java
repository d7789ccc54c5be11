/*
 * Gson-filled answer of an address list request. code and msg report the outcome, and data.list
 * holds the addresses. Each entry is Parcelable, so it can travel in an Intent or Bundle. It
 * writes its five strings to a Parcel and reads them back in the same order.
 */
package com.dorterel.distribution.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Answer of address_list. */
public class AddressListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Implemented by hand, so any new field has to be added to both writeToParcel and the
         * Parcel constructor.
         */
        public static class ListBean implements Parcelable {
            private String id;
            private String name;
            private String phone;
            private String region;
            private String address;

            public ListBean() {
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getRegion() {
                return region;
            }

            public String getAddress() {
                return address;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order here must match the reads in ListBean(Parcel) exactly: id, name,
                // phone, region, address.
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeString(this.phone);
                dest.writeString(this.region);
                dest.writeString(this.address);
            }

            protected ListBean(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.phone = in.readString();
                this.region = in.readString();
                this.address = in.readString();
            }

            /**
             * Android looks up the static field named CREATOR to rebuild entries from a Parcel.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
