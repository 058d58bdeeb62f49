// Stand-in for the union SDK (not rebuilt): the result of a payment. The billing stand-in takes
// no payment, so none is ever made.
package com.ec.union.ecu.spg.model;

public class PaymentResultInfo {
}
