/*
 * Extends the offer row with an HTML description built once at construction from the offer's
 * configuration: an opening-times block, an optional address block, then the plain description
 * text. It also turns the configured action items into navigation rows, two items per row where
 * possible. Boolean and colour resources read through the application class decide the header, the
 * table layout and the row colours.
 */
package app.content;

import android.graphics.Color;

import app.menu.InfoRow;
import app.menu.ItemInfo;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DescriptionItemViewModel extends OfferItemViewModel {
    
    public final androidx.lifecycle.MutableLiveData<String> descriptionState = new androidx.lifecycle.MutableLiveData<>();
    
    public StoreWithConfigs offerDetails;
    
    public DescriptionItemViewModel(int id, Category model, StoreWithConfigs local) {
        super(id, model, local);
        // offerDetails must be assigned before buildDescription runs, because that method reads
        // it.
        offerDetails = local;
        
        descriptionState.setValue(buildDescription());
    }
    
    private String buildDescription() {
        StringBuilder builder = new StringBuilder();
        
        // The whole opening-times paragraph, title included, is emitted only when at least one row
        // exists.
        if (offerDetails.configs.openingTimes.size() > 0) {
            builder.append("<p>");
            
            if (MallcommApplication.getBoolean(2130968648)) {
                builder.append("<div style=\"margin-bottom:6px;\"><x-title>");
                builder.append(MallcommApplication.getStringResource(2131886672));
                builder.append("</x-title></div>");
            }
            
            if (offerDetails.configs.openingTimes.size() > 0) {
                boolean tabulated = MallcommApplication.getBoolean(2130968651);
                
                // The flag is passed to every row renderer, and when it is on the rows are wrapped
                // in a single table element.
                if (tabulated) {
                    builder.append("<table style=\"min-width:60%; max-width:100%; white-space:nowrap;\">");
                }
                
                int primary = MallcommApplication.getColorResource(2131034216);
                
                for (InfoRow row : (List<InfoRow>) offerDetails.configs.openingTimes) {
                    // Today's row is always coloured with the accent colour and uses full height
                    // on tablets or in landscape. Other rows use the primary colour unless it is
                    // fully transparent, in which case they are rendered uncoloured.
                    if (row.isToday()) {
                        boolean fullHeight = DeviceHelper.isTablet() || DeviceHelper.isLandscape();
                        int accent = MallcommApplication.getColorResource(2131034217);
                        
                        builder.append(row.toColouredHtml(tabulated, fullHeight, accent));
                    } else {
                        if (Color.alpha(primary) == 0) {
                            builder.append(row.toHtmlRow(tabulated));
                        } else {
                            builder.append(row.toColouredHtml(tabulated, false, primary));
                        }
                    }
                }
                
                if (tabulated) {
                    builder.append("</table>");
                }
            }
            
            builder.append("</p>");
        }
    
        // Addresses appear only if the list is non-empty and the resource flag is on, and each
        // address ends with a line break.
        if (offerDetails.configs.addresses.size() > 0 && MallcommApplication.getBoolean(2130968647)) {
            builder.append("<p>");
            
            for (String note : (List<String>) offerDetails.configs.addresses) {
                builder.append(note).append("<br>");
            }
            
            builder.append("</p>");
        }
        
        // The description text follows both blocks, with no wrapper of its own.
        return builder.append(offerDetails.configs.description).toString();
    }
    
    public androidx.lifecycle.MutableLiveData<String> getDescriptionState() {
        return descriptionState;
    }
    
    public List buildRows(NavigationTarget screen) {
        int count = offerDetails.configs.actionItems.size();
        
        if (count > 0) {
            List result = new ArrayList<>();
            
            // Items are paired two per row; an odd last item gets a row of its own
            for (int i = 0; i < count; i += 2) {
                // For five items the loop visits 0, 2 and 4; at 4, 4 + 1 is not below 5, so the
                // last item becomes a SegueItem, giving two SeguePair rows and one SegueItem.
                if (i + 1 < count) {
                    result.add(new SeguePair(screen, offerDetails, (ItemInfo) offerDetails.configs.actionItems.get(i), (ItemInfo) offerDetails.configs.actionItems.get(i + 1)));
                } else {
                    result.add(new SegueItem(screen, offerDetails, (ItemInfo) offerDetails.configs.actionItems.get(i)));
                }
            }
            
            return result;
        } else {
            // Returns the immutable shared empty list when there are no action items.
            return Collections.emptyList();
        }
    }
}
