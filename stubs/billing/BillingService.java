/*
 * Stand-in for the store's billing service, which no registry here serves. It sells nothing: every
 * purchase answers unpaid.
 */
package billing;

import android.app.Activity;

public class BillingService
{
    /**
     * Asks the store to buy the product. True only when it was paid; this stand-in never is.
     */
    public boolean comprar(Activity activity, String produto)
    {
        return false;
    }
}
