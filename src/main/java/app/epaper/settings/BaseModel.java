package app.epaper.settings;

/**
 * Base type for the region list's loaded models (RegionsSuccess). It declares no members.
 */
public abstract class BaseModel {

}
