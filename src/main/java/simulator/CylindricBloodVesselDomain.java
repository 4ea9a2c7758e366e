/*
 * Models a cylindrical blood vessel that fills itself with blood cells and then keeps emitting
 * them at a fixed period. The constructor takes the desired cell count from the BloodFlowModel and
 * derives from it and the configured time unit the step period used by trigger. At time 1, trigger
 * runs the model's initial fill once; after that it emits whenever the current time is a multiple
 * of that period. Objects that hit the boundary are relocated as inner or outer, depending on
 * which domain owns them, and export reports destroyedCell at the current time.
 */
package simulator;

import MainLibrary.AbstractCollisionDomainStrategy;
import MainLibrary.AbstractDomain;
import MainLibrary.CarrierObj;
import MainLibrary.Manager;
import MainLibrary.MobilityModel;
import MainLibrary.NanoObj;
import MainLibrary.NodeObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class CylindricBloodVesselDomain extends CylindricDomain{
	
	public boolean hasToCreateTXNode=false;
	public Random rand = new Random();
	public int totalCells=0;
	public int threshold = 0;
	public int thresholdEmission = 0;
	private boolean hasBackuppedDomain=false;
	
	/**
	 * Counts destroyed cells until resetDeadCounter sets it back to zero; export reports its
	 * current value.
	 */
	public long destroyedCell = 0;
	public HashMap deathCount = new HashMap();
	
	// Costruttore
	public CylindricBloodVesselDomain(AbstractDomain parentDomain, MobilityModel model, 
			AbstractCollisionDomainStrategy strategy, boolean visible, boolean export, 
			float h, float r, float[] dCenter, boolean useOctree) {
		super(parentDomain, model, strategy, visible, export, h, r, dCenter, useOctree);
		
		// Set specialized domain observer
		setLivingObjObserver(new LivingBloodObjObserver(this));
		
		// Get total number of desidered cells
		totalCells = ((BloodFlowModel)getMobilityModel()).totalDesideredCells;
		
		// Compute costant rate for emission 
		threshold = (int)((35000000L)/getManager().configWrapper.timeUnit);

		thresholdEmission=threshold/totalCells/2;

		// LONG VESSEL
		float unitT = (float)(getManager().configWrapper.timeUnit*1e-9);
		// Spreads 0.04425 seconds over totalCells, measured in time units. For example, timeUnit
		// 1000 gives unitT 1e-6 s, so 44250 steps, and with 100 cells that is 442 steps per
		// emission.
		thresholdEmission=(int) ((0.044250000000000005)/unitT/totalCells);

		// ultimo check		
		if (thresholdEmission<=0){
			// Keeps the period at least 1 so the modulo in trigger never divides by zero.
			thresholdEmission=1;
		}		
		
		if (isVisible()){
			getManager().engine.addWrapper3DDomain(this);
		}

		ObjFor1Check=0;
		ObjFor2Check=2;

	}
	
	@Override
	public void initializeWrapper3D(Manager m) {
		if (m.is3DEnable) m.engine.addWrapper3DDomain(this);
	}
	
	// Specialized collision methods (based on Domain)
	@Override
	public void handleBoundCollision(NanoObj n) {
		// Objects owned by this domain are kept inside it; all others are pushed back out.
		if (n.getDomain() == this)
				getCollisionStrategy().relocateInnerObjs(n,this);
		else 	getCollisionStrategy().relocateOuterObjs(n,this);
	}
	
	@Override
	public void handleBoundCollision(NodeObj n) {
		if (n.getDomain() == this)
				getCollisionStrategy().relocateInnerObjs(n,this);
		else 	getCollisionStrategy().relocateOuterObjs(n,this);
	}
	
	@Override
	public void handleBoundCollision(CarrierObj c) {
		if (c.getDomain() == this)
				getCollisionStrategy().relocateInnerObjs(c,this);
		else 	getCollisionStrategy().relocateOuterObjs(c,this);
	}
	
	@Override
	public String getType() {
		return "Blood Vessel Domain";
	}

	// Controlla se nello spazio sono collision
	public boolean isFreeSpace(ArrayList<NanoObj> objList, NanoObj obj){
		float[] coords = obj.getCenter();
		float radius = obj.getRadius();
		boolean isFree = true;
		float[] tempCoords;
		double tempRadius = 0;
		
		boolean endSearch=false;
		
		if (isFree){
			int i=0;
			// With mandatoryCreation, the loop runs to the end, kills every overlapping object and
			// returns true. Otherwise it stops at the first overlap and returns false.
			while (i<objList.size() & !(endSearch)){
				tempCoords = objList.get(i).getCenter();
				tempRadius = objList.get(i).getRadius();
				float distance = getDistance(coords,tempCoords);


				// Collision check
				if (distance<radius+tempRadius){
					// O qualche antica cellula va eliminata oppure scegliamo
					// di non spawnare le cellule.
					if (obj.mandatoryCreation()) objList.get(i).kill();
					else{
						isFree=false;
						endSearch=true;
					}
				}
				i++;
			}
		}	
		return isFree;
	}

	public void resetDeadCounter(){
		destroyedCell = 0;
	}
	
	// ####
	// #
	// #	LIVING TRIGGER
	// #
	// ####
	 
	 
	@Override
	public void trigger () {
		//initialize the blood cells
		try {
			// Runs the initial fill only at time step 1.
			if(getManager().getCurrentTime()==1){
				((BloodFlowModel)getMobilityModel()).emissionProcessInVesselDeterministicINITIALIZE_LongVessel(this);
				// Plot per ogni cellula quale Vessel occupa
				((LivingBloodObjObserver)getLivingObjObserver()).refreshBloodCellsCounter();
			}
		}
		catch (Exception e) {
			// The exception is printed and swallowed, so the emission step below still runs.
			e.printStackTrace();
			System.out.println ("- 2 - CylindricBloodVesselDOMAIN - trigger ");
		}

		//emit blood cell
		try {
			// Emits on every multiple of thresholdEmission; with a period of 442 that is steps
			// 442, 884 and so on.
			if(getManager().getCurrentTime()%thresholdEmission==0) 
				((BloodFlowModel)getMobilityModel()).emissionProcessInVesselDeterministic_LongVessel_NEW_Casson(this);

		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println ("- 3 - CylindricBloodVesselDOMAIN - trigger ");
		}
	}	
	
	
	// ####
	// #
	// #	Exporter
	// #
	// ####
	
	@Override
	public Map<Object, Object> export() {
		// Builds a new map on each call, so no earlier entries carry over.
		exportString=new HashMap();

		exportString.put("Typev","DeathCounter");	
		exportString.put("DeathTime",getManager().getCurrentTime());
		exportString.put("DeathValue",destroyedCell);
		
		return exportString;
	}
}
