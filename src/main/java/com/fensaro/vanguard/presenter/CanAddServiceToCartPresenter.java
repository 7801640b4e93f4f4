/*
 * Contract for asking whether a service's products can go into the cart.
 */
package com.fensaro.vanguard.presenter;

import java.util.ArrayList;

public interface CanAddServiceToCartPresenter {
    void addCanAddServiceToCart(ArrayList<String> productId, String serviceGUID, String memberNmber);


}
