/*
 * Holds the order_action answer and lets its data part travel inside an Android Parcel. The outer
 * class keeps code and msg and is not Parcelable. Its DataBean is Parcelable and nests InfoBeanX,
 * which holds an InfoBean (title, image, pay type) and a PriceBean (prices, express fee, spec).
 * Each level writes its fields in a fixed order, and its Parcel constructor reads them back in
 * that same order. Nested objects are handed to writeParcelable and readParcelable, so a whole
 * DataBean tree flattens and rebuilds in one pass.
 */
package com.dorterel.distribution.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of order_action (the goods and price an order is about to use). */
public class OrderActionBean {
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

    public static class DataBean implements Parcelable {
        private int is_vip;
        private InfoBeanX info;

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument one;
         * without it the class could only be built from a Parcel.
         */
        public DataBean() {
        }

        public int getIs_vip() {
            return is_vip;
        }

        public InfoBeanX getInfo() {
            return info;
        }

        @Override
        public int describeContents() {
            // 0 means no member is a file descriptor; every field is an int, a String or another
            // of these beans.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // is_vip goes first and info second; the Parcel constructor must read them in exactly
            // this order, or the int would be taken from the bytes of the nested object.
            dest.writeInt(this.is_vip);
            // writeParcelable records the nested object's class name before its fields and writes
            // a null marker for a null info, so an absent info comes back as null.
            dest.writeParcelable(this.info, flags);
        }

        protected DataBean(Parcel in) {
            this.is_vip = in.readInt();
            // The class loader lets readParcelable find InfoBeanX by the class name written above.
            this.info = in.readParcelable(InfoBeanX.class.getClassLoader());
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild DataBean objects, so
         * renaming or removing it breaks unparceling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class InfoBeanX implements Parcelable {
            private InfoBean info;
            private PriceBean price;

            public InfoBeanX() {
            }

            public InfoBean getInfo() {
                return info;
            }

            public PriceBean getPrice() {
                return price;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // info is written before price; the constructor below reads the same two in the
                // same order, and either may be null.
                dest.writeParcelable(this.info, flags);
                dest.writeParcelable(this.price, flags);
            }

            protected InfoBeanX(Parcel in) {
                this.info = in.readParcelable(InfoBean.class.getClassLoader());
                this.price = in.readParcelable(PriceBean.class.getClassLoader());
            }

            public static final Creator<InfoBeanX> CREATOR = new Creator<InfoBeanX>() {
                @Override
                public InfoBeanX createFromParcel(Parcel source) {
                    return new InfoBeanX(source);
                }

                @Override
                public InfoBeanX[] newArray(int size) {
                    return new InfoBeanX[size];
                }
            };

            public static class InfoBean implements Parcelable {
                private String title;
                private String img_src;
                private int pay_type;

                public InfoBean() {
                }

                public String getTitle() {
                    return title;
                }

                public String getImg_src() {
                    return img_src;
                }

                public int getPay_type() {
                    return pay_type;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Two Strings and then one int; readString gives back null for a null written
                    // here, so a missing title stays distinct from an empty one.
                    dest.writeString(this.title);
                    dest.writeString(this.img_src);
                    dest.writeInt(this.pay_type);
                }

                /**
                 * Reads title, img_src and pay_type back in write order; swapping the first two
                 * reads would silently exchange title and image, since both are Strings.
                 */
                protected InfoBean(Parcel in) {
                    this.title = in.readString();
                    this.img_src = in.readString();
                    this.pay_type = in.readInt();
                }

                public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
                    @Override
                    public InfoBean createFromParcel(Parcel source) {
                        return new InfoBean(source);
                    }

                    @Override
                    public InfoBean[] newArray(int size) {
                        return new InfoBean[size];
                    }
                };
            }

            public static class PriceBean implements Parcelable {
                private String price_vip;
                private String price_now;
                private String express_fee;
                private String spec_name;

                public PriceBean() {
                }

                public String getPrice_vip() {
                    return price_vip;
                }

                public String getPrice_now() {
                    return price_now;
                }

                public String getExpress_fee() {
                    return express_fee;
                }

                public String getSpec_name() {
                    return spec_name;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Four Strings in a fixed order. Because all share one type, a reorder here
                    // that the constructor does not mirror raises no error and just swaps values.
                    dest.writeString(this.price_vip);
                    dest.writeString(this.price_now);
                    dest.writeString(this.express_fee);
                    dest.writeString(this.spec_name);
                }

                protected PriceBean(Parcel in) {
                    this.price_vip = in.readString();
                    this.price_now = in.readString();
                    this.express_fee = in.readString();
                    this.spec_name = in.readString();
                }

                public static final Creator<PriceBean> CREATOR = new Creator<PriceBean>() {
                    @Override
                    public PriceBean createFromParcel(Parcel source) {
                        return new PriceBean(source);
                    }

                    @Override
                    public PriceBean[] newArray(int size) {
                        return new PriceBean[size];
                    }
                };
            }
        }
    }
}
