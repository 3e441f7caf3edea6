/*
 * Rx transformer that turns every upstream item into the answer of a permission request, made
 * through PermissionHelper for a fixed list of permissions.
 */
package permission;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Turns each trigger into the answer of a permission request: true when all are granted.
 */
public class EnsureTransformer implements ObservableTransformer<Object, Boolean> {

    private final PermissionHelper helper;
    private final String[] permissions;

    public EnsureTransformer(PermissionHelper helper, String[] permissions) {
        this.helper = helper;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<Object> upstream) {
        // Every upstream item starts its own request whatever its value, TRIGGER being one;
        // flatMap merges the answers, so several triggers give several booleans.
        return upstream.flatMap(trigger -> helper.request(permissions));
    }
}
