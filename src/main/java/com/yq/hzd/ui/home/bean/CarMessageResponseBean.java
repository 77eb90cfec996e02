/*
 * Wraps a vehicle-details reply. Besides what ResponseBean carries, a nested Response holds the
 * engine number, VIN and register date, all as strings.
 */
package com.yq.hzd.ui.home.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;

public class CarMessageResponseBean extends ResponseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Implements Serializable, so these details can be placed in an Intent or Bundle extra.
     */
    public static class Response implements Serializable {
        private String engineNo;
        private String vin;
        /**
         * Kept as a raw string that stays null until set; any caller needing a date value must
         * parse it.
         */
        private String registerDate;

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }
    }
}
