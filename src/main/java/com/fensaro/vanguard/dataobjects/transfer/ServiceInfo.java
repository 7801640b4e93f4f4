package com.fensaro.vanguard.dataobjects.transfer;

/**
 * The service a setup answer is about (its ServiceInfo element: ServiceId, ServiceGuid,
 * ServiceName), the same record the service lists give.
 */
public class ServiceInfo extends Services {
}
