package com.raldaro.lifeline.gameinstances;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
This is the parent class for all the game elements that exist generally in Rooms (eg, buttons, 
background objects, etc).
*/
public abstract class GameInstance implements Comparable<GameInstance>
{
  
  /**
   * Despite the comment, the list is sorted from high depth to low (see compareTo), so the lowest
   * depth is processed and drawn last.
   */
  protected int depth; //order of rendering/logic processing. low = before, high = after
  protected boolean destroyFlag = false;
  protected boolean created = false;
  
  protected Room parent; //reference to the room that this gameobj is active in
  
  protected GameInstance( Room pRoom )
  {
    parent = pRoom;
    // createEvent runs inside this constructor, after parent is set but before the subclass's
    // field initializers. A field that has an initializer is reset to it after createEvent
    // returns.
    createEvent();
  }

  //method for comparing depths
  @Override
  public int compareTo( GameInstance b )
  {
    //just compare based on depths, return the instance to put ahead of
    if ( b.depth < this.depth )
    {
      // A higher depth sorts earlier, so Collections.sort orders the list from high depth to low.
      return -1;
    }
    else if ( b.depth == this.depth )
    {
      return 0;
    }
    else
    {
      return 1;
    }
  }
  
  //method for internal checks to see if we're about to be destroyed, eg just before between drawing 
  //and updating logic.
  public boolean destroyCheck()
  {
    return destroyFlag;
  }
  
  //method to call when this subclass is ready to be destroyed. the room removes it from its instance list the next time that list is processed
  public void destroyInstance()
  {
    // Only sets a flag. The instance still gets every remaining event until the room's sweep
    // removes it.
    destroyFlag = true;
  }
  
  public abstract void createEvent();  //this method runs every time that this Game Instance type is created. used for initialization
  public abstract void beginstepEvent( float interval );  //this runs at the beginning of logic processing for this instance
  public abstract void stepEvent( float interval );  //this runs in the middle of logic processing for this instance, and is the major component
  public abstract void endstepEvent( float interval );  //this runs at the end of logic processing for this instance
  public abstract void drawEvent( SpriteBatch g2 );  //this runs when drawing this instance
  
}
