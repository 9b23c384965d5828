/*
 * Flattens a NutritionPlans record into an Android Parcel and rebuilds it from one, so the record
 * can travel between components inside Parceler's wrapper. writeToParcel starts a fresh
 * IdentityCollection and hands off to the static write, which emits every field in a fixed order.
 * CREATOR calls the static read, which must consume the same values in exactly that order. The
 * IdentityCollection shared through one write or read lets an object met twice be written once and
 * come back as the same instance. Nullable lists, the Double and the id are each preceded by an
 * int marker, and the boolean travels as an int.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

/**
 * Holds the wrapped record, which getParcel hands back to Parceler after unwrapping.
 */
public class NutritionPlans$$Parcelable implements Parcelable, ParcelWrapper<NutritionPlans> {
    public NutritionPlans nutritionPlans;

    public NutritionPlans$$Parcelable(NutritionPlans nutritionPlans) {
        this.nutritionPlans = nutritionPlans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each top-level write gets its own IdentityCollection, so keys start afresh for every
        // parcel, just as the new collection built in createFromParcel does on the reading side.
        write(nutritionPlans, out, flags, new IdentityCollection());
    }

    public static void write(NutritionPlans object, Parcel out, int flags, IdentityCollection references) {
        // getKey gives -1 for an object not yet written. Any other value means this instance
        // already appears earlier in the parcel, so only its key is written and read returns the
        // object it already built.
        int identity = references.getKey(object);
        if(identity != -1){
            out.writeInt(identity);
        }else{

        // put registers the object and returns its new key. The key goes first so that read can
        // tell a new object from a repeated one before it reads any fields.
        out.writeInt(references.put(object));
        out.writeString(object.customUniqueId);
        // Lists carry a length prefix: null writes -1 alone, an empty list writes 0, and ["a","b"]
        // writes 2, "a", "b". The field is looked up through InjectionUtil again for each use.
        if(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), NutritionPlans.class, object, "nutrientDescriptions") == null){
            out.writeInt(-1);
        }else{
            out.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), NutritionPlans.class, object, "nutrientDescriptions").size());
            for(String list0 : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), NutritionPlans.class, object, "nutrientDescriptions")){
                out.writeString(list0);
            }
        }
        out.writeString(InjectionUtil.getField(String.class, NutritionPlans.class, object, "updatedTime"));
        // The Double uses a presence marker: null writes -1 alone, while 2.5 writes 1 and then
        // 2.5.
        if(InjectionUtil.getField(Double.class, NutritionPlans.class, object, "amount") == null){
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeDouble(InjectionUtil.getField(Double.class, NutritionPlans.class, object, "amount"));
        }
        out.writeString(InjectionUtil.getField(String.class, NutritionPlans.class, object, "backgroundColor"));
        // Written as 1 or 0, and read treats only 1 as true.
        out.writeInt(InjectionUtil.getField(boolean.class, NutritionPlans.class, object, "discarded")?1:0);
        if(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), NutritionPlans.class, object, "recommendedFoods") == null){
            out.writeInt(-1);
        }else{
            out.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), NutritionPlans.class, object, "recommendedFoods").size());
            for(String list1 : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), NutritionPlans.class, object, "recommendedFoods")){
                out.writeString(list1);
            }
        }
        out.writeString(InjectionUtil.getField(String.class, NutritionPlans.class, object, "planImage"));
        out.writeString(InjectionUtil.getField(String.class, NutritionPlans.class, object, "title"));
        out.writeString(InjectionUtil.getField(String.class, NutritionPlans.class, object, "type"));
        out.writeString(InjectionUtil.getField(String.class, NutritionPlans.class, object, "bannerImage"));
        out.writeString(InjectionUtil.getField(String.class, NutritionPlans.class, object, "createdTime"));
        // These two fields are written directly, not through InjectionUtil. Their order still has
        // to match read.
        out.writeString(object.recommendedFoodsJsonString);
        out.writeString(InjectionUtil.getField(String.class, NutritionPlans.class, object, "planDescription"));
        out.writeString(object.nutrientDescriptionsJsonString);
        out.writeString(InjectionUtil.getField(String.class, NutritionPlans.class, object, "uniqueId"));
        // The record id comes from EntityIdAccessor rather than from a field declared here, and it
        // uses the same -1 or 1 marker as amount.
        if(EntityIdAccessor.getId(object) == null){
            out.writeInt(-1);
        }else{
            out.writeInt(1);
            out.writeLong(EntityIdAccessor.getId(object));
        }
    }
    }

    public static final Creator<NutritionPlans$$Parcelable> CREATOR = new Creator<NutritionPlans$$Parcelable>() {


        @Override
        public NutritionPlans$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection for each parcel mirrors writeToParcel.
            return new NutritionPlans$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NutritionPlans$$Parcelable[] newArray(int size) {
            return new NutritionPlans$$Parcelable[size];
        }
    };

    /**
     * Must read values in the same order that write emits them, since a single mismatch shifts
     * every later field.
     */
    public static NutritionPlans read(Parcel in, IdentityCollection references) {
        int identity = in.readInt();
        // A known key means this instance was already rebuilt earlier in the parcel, so it is
        // shared rather than read again. A key that is still only reserved is treated as a loop
        // and rejected.
        if (references.containsKey(identity)) {
        if (references.isReserved(identity)) {
            throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (NutritionPlans)references.get(identity);
        }
        else{
        // The empty object is registered before its fields are read, so nested references to it
        // can resolve to this same instance.
        int reservation = references.reserve();
        NutritionPlans object = new NutritionPlans();
        references.put(reservation, object);
        object.customUniqueId = in.readString();
        int collectionSize0 = in.readInt();
        ArrayList<String> list0;
        // A negative size means the list was null, and a size of zero gives an empty list.
        if(collectionSize0 < 0){
            list0 = null;
        }else{
            list0 = new ArrayList<>(collectionSize0);
            for(int i0 = 0; i0 < collectionSize0; ++i0){
            list0.add(in.readString());
            }
        }
        InjectionUtil.setField(NutritionPlans.class, object, "nutrientDescriptions", list0);
        InjectionUtil.setField(NutritionPlans.class, object, "updatedTime", in.readString());
        Double double0;
        // Any negative marker means null; otherwise the double value follows.
        if(in.readInt()<0){
            double0 = null;
        }else{
            double0 = in.readDouble();
        }
        InjectionUtil.setField(NutritionPlans.class, object, "amount", double0);
        InjectionUtil.setField(NutritionPlans.class, object, "backgroundColor", in.readString());
        boolean boolean0;
        if(in.readInt() == 1){
            boolean0 = true;
        }else{
            boolean0 = false;
        }
        InjectionUtil.setField(NutritionPlans.class, object, "discarded", boolean0);
        int collectionSize1 = in.readInt();
        ArrayList<String> list1;
        if(collectionSize1 < 0){
            list1 = null;
        }else{
            list1 = new ArrayList<>(collectionSize1);
            for(int i1 = 0; i1 < collectionSize1; ++i1){
            list1.add(in.readString());
            }
        }
        InjectionUtil.setField(NutritionPlans.class, object, "recommendedFoods", list1);
        InjectionUtil.setField(NutritionPlans.class, object, "planImage", in.readString());
        InjectionUtil.setField(NutritionPlans.class, object, "title", in.readString());
        InjectionUtil.setField(NutritionPlans.class, object, "type", in.readString());
        InjectionUtil.setField(NutritionPlans.class, object, "bannerImage", in.readString());
        InjectionUtil.setField(NutritionPlans.class, object, "createdTime", in.readString());
        object.recommendedFoodsJsonString = in.readString();
        InjectionUtil.setField(NutritionPlans.class, object, "planDescription", in.readString());
        object.nutrientDescriptionsJsonString = in.readString();
        InjectionUtil.setField(NutritionPlans.class, object, "uniqueId", in.readString());
        Long long0;
        if(in.readInt()<0){
            long0 = null;
        }else{
            long0 = in.readLong();
        }
        // Restores the id through the same accessor that write used, and sets null when the marker
        // was -1.
        EntityIdAccessor.setId(object, long0);
        // Also stores the object under the key read from the parcel.
        references.put(identity, object);
        return object;
        }
    }

    @Override
    public NutritionPlans getParcel() {
        return nutritionPlans;
    }

}
