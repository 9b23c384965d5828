/*
 * Row view that shows one prescribed drug's name, with its drug type in front when one is set. The
 * drug is taken from the DrugItem itself or, if that is missing, looked up locally by its id.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

public class DrugItemView extends LinearLayout {
	public TextView drugNameView;
	public DrugItem item;
    public PelveRenApplication app;

	public DrugItemView(Context context) {
		super(context);
        // The application object must be a PelveRenApplication. It supplies the local drug
        // lookup in setData.
        this.app= (PelveRenApplication) context.getApplicationContext();
		init(context);
	}
	
	public final void init(Context context) {
		inflate(context, R.layout.item_drug_name, this);
		findViews();
	}
	
	public final void findViews() {
		drugNameView = (TextView) findViewById(R.id.tv_drug_name);
	}
	
	public void setData(DrugItem item) {
		this.item = item;
        Drug drug = null;
        // A drug already attached to the item is preferred. The local lookup runs only when that
        // is missing and the item has a non-blank drug id.
        if(this.item.getDrug()!=null)
            drug = this.item.getDrug();
        else if(!CommonUtils.isNullOrBlank(this.item.getDrugId()))
            drug = LocalDataServiceImpl.getInstance(app).getDrug(this.item.getDrugId());

       // When no drug is found, the name view keeps whatever text it had.
       if(drug!=null){
            String drugName = CommonUtils.getNonNullString(drug.getDrugName());
            if(drug.getDrugType()!=null && !CommonUtils.isNullOrBlank(drug.getDrugType().getType()))
                drugName = drug.getDrugType().getType()+" "+drugName;

            drugNameView.setText(drugName);
        }


	}
}
