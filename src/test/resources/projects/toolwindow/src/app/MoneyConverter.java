package app;

import javax.faces.convert.FacesConverter;

/**
 * Converter fixture with id money, which the tool window test lists by default.
 */
@FacesConverter("money")
public class MoneyConverter {
}
