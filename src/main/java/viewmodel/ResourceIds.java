/*
 * Holds one int resource identifier as a constant.
 */
package viewmodel;

//Ressourcen-IDs
public final class ResourceIds {
    public static final int view_tree_view_model_store_owner = 2131296854;

}
