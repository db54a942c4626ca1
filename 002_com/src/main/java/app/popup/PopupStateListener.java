/*
 * Tracks a popup menu's visibility for its controller: showing the menu drops any pending clear
 * task, and hiding it detaches this listener and queues a new clear task.
 */
package app.popup;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupStateListener implements PopupMenuListener
{  
   public void popupMenuCanceled(PopupMenuEvent event) {}

   PopupStateListener(PopupController parent)
   { controller = parent;
   }

   public void popupMenuWillBecomeVisible(PopupMenuEvent event)
   { // drop any pending clear task
     PopupController.setPendingTask(controller,null);
   }
   
   public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
   { JPopupMenu src = (JPopupMenu) event.getSource();
     src.removePopupMenuListener(this); // turn this listener off when done
     PopupController.setPendingTask(controller,new PopupClearTask(this));
     // The task is queued with invokeLater, so it runs on the event thread only after the current
     // hide event has been handled.
     SwingUtilities.invokeLater(PopupController.getClearTask(controller));
   }
   
   /**
    * Returns the controller given at construction.
    */
   static PopupController getOwner(PopupStateListener l)
   { return l.controller;
   }
   
   private final PopupController controller;
}
