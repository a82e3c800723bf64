/*
 * Moves disclaimers whose company id matches the given one after all others, and treats every
 * other pair as equal. companyId must be non-null, since equals is called on it.
 */
package app.sort;

import com.rensator.android.library.model.DisclaimerData;

import java.util.Comparator;

public class DisclaimerComparator implements Comparator {

    public String companyId;

    public DisclaimerComparator(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        DisclaimerData d1 = (DisclaimerData) obj1;
        DisclaimerData d2 = (DisclaimerData) obj2;
        if(companyId.equals(d1.getCompanyId())){
            return companyId.equals(d2.getCompanyId()) ? 0 : 1;
        } else if(companyId.equals(d2.getCompanyId())){
            return -1;
        }
        return 0;
    }
}
