package PriraVio.SecureShare;

/**
 * Large file encryption; only its type is used by the Key Manager and the machine id.
 */
public class clslargefileencr {
}
